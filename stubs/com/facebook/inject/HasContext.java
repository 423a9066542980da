// Stand-in for Facebook's HasContext: something that hands out its context.
package com.facebook.inject;

import android.content.Context;

public interface HasContext {
    Context getContext();
}
