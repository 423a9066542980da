// Stand-in for Facebook's ScopeGuard: a factory method enters it before it makes a singleton. It is
// handed out only while the instance is still missing; exit() closes it.
package com.facebook.inject;

public final class ScopeGuard {
    private ScopeGuard() {
    }

    public static ScopeGuard enter(Object instance, Injector injector) {
        return instance == null ? new ScopeGuard() : null;
    }

    public void exit() {
    }
}
