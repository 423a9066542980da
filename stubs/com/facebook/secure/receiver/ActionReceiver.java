// Stand-in for Facebook's ActionReceiver: handles one intent action for a DynamicSecureBroadcastReceiver.
package com.facebook.secure.receiver;

import android.content.Context;
import android.content.Intent;

public interface ActionReceiver {
    void onReceive(Context context, Intent intent, BroadcastReceiverLike receiver);
}
