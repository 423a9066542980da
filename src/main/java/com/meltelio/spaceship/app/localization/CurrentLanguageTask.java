/*
 * Runnable that reads the app locale from the module's SpaceshipLocaleManager and resolves the
 * promise with only its language code, for example "en" for an English locale.
 */
package com.meltelio.spaceship.app.localization;

import com.facebook.react.bridge.Promise;

import java.util.Locale;

final class CurrentLanguageTask implements Runnable {
    final SpaceshipLocalesModule module;
    final Promise promise;

    CurrentLanguageTask(SpaceshipLocalesModule module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }

    @Override
    public final void run() {
        Locale locale = this.module.mSpaceshipLocaleManager.getAppLocale();
        this.promise.resolve(locale.getLanguage());
    }
}
