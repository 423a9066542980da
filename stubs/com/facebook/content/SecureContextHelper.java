// Stand-in for Facebook's SecureContextHelper: starts activities for the app.
package com.facebook.content;

import android.content.Context;
import android.content.Intent;

public class SecureContextHelper {
    public void startActivity(Intent intent, Context context) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startService(Intent intent, Context context) {
        context.startService(intent);
    }
}
