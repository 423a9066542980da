/*
 * Pooled event that carries only a marker id and is chained through the untyped Linkable
 * interface; setNext casts its argument to QuickEvent.
 */
package com.facebook.quicklog;

import com.facebook.proguard.annotations.DoNotStrip;

public class QuickEvent implements Linkable {
    public static final ObjectPool<QuickEvent> POOL = new QuickEventPool();

    int markerId;
    private QuickEvent next;

    @Override
    public void setNext (Object ptr) {
        setNextEvent((QuickEvent) ptr);
    }

    private void setNextEvent (QuickEvent ptr) {
        next = ptr;
    }

    QuickEvent() {
    }

    @DoNotStrip
    public int getMarkerId () {
        return markerId;
    }
}
