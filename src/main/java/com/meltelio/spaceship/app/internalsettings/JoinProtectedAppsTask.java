/*
 * Runnable that gets the sessions from the ProtectedSessionsProvider behind the registrar's
 * settings and joins them into one string, separated by a comma and a space.
 */
package com.meltelio.spaceship.app.internalsettings;

import com.google.common.base.Joiner;
import com.meltelio.spaceship.app.protection.ProtectedSessionsProvider;

final class JoinProtectedAppsTask implements Runnable {
    final ActionRegistrar actionRegistrar;

    JoinProtectedAppsTask(ActionRegistrar actionRegistrar) {
        this.actionRegistrar = actionRegistrar;
    }

    @Override
    public final void run() {
        // Guava's Joiner throws NullPointerException if any session in the collection is null.
        Joiner.on(", ").join(((ProtectedSessionsProvider) this.actionRegistrar.settings.protectedSessionsProviderLazy.a()).getSessions());
    }
}
