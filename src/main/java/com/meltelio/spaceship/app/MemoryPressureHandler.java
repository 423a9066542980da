/*
 * Acts only on level 80, and only if the shared instance exists and its l() equals
 * c.BEFORE_CREATE; it then calls i() and empties ReactInstanceHolder, which also unregisters this
 * handler.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.bm;
import com.facebook.react.common.c;

final class MemoryPressureHandler implements bm {
    @Override
    public final void handleMemoryPressure(int level) {
        if (level == 80) {
            if (ReactInstanceHolder.instance != null && ReactInstanceHolder.instance.l() == c.BEFORE_CREATE) {
                ReactInstanceHolder.instance.i();
                ReactInstanceHolder.clearInstance();
            }
        }
    }
}
