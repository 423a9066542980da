/*
 * Runnable that sets a fixed test locale tag on the locale manager in the registrar's settings. It
 * then posts a ShowRestartToast to the UI executor, because Android toasts must be shown from a
 * thread with a Looper.
 */
package com.meltelio.spaceship.app.internalsettings;

import com.meltelio.spaceship.app.localization.SpaceshipLocaleManager;

final class SetTestLocaleTask implements Runnable {
    final ActionRegistrar actionRegistrar;

    SetTestLocaleTask(ActionRegistrar actionRegistrar) {
        this.actionRegistrar = actionRegistrar;
    }

    @Override
    public final void run() {
        ((SpaceshipLocaleManager) this.actionRegistrar.settings.localeManagerLazy.a()).setLocale("fb_HA");
        this.actionRegistrar.settings.uiExecutor.execute(new ShowRestartToast(this));
    }
}
