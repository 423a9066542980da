/*
 * Runnable that reads the current value from the LimitSettings behind the registrar's settings and
 * passes it to EventConfig.create. It then calls send on the result straight away.
 */
package com.meltelio.spaceship.app.internalsettings;

import com.meltelio.spaceship.event.EventConfig;
import com.meltelio.utils.LimitSettings;

final class SendDeviceEventTask implements Runnable {
    final ActionRegistrar actionRegistrar;

    SendDeviceEventTask(ActionRegistrar actionRegistrar) {
        this.actionRegistrar = actionRegistrar;
    }

    @Override
    public final void run() {
        ((EventConfig) this.actionRegistrar.settings.eventConfigLazy.a()).create(((LimitSettings) this.actionRegistrar.settings.limitSettingsLazy.a()).getCurrent()).send();
    }
}
