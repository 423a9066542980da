/*
 * Resolves the promise with the ISO 3166 two-letter country codes from Locale.getISOCountries,
 * converted to a JavaScript array. It takes no input and runs on the module's executor.
 */
package com.meltelio.spaceship.app.internalsettings;

import com.facebook.react.bridge.Promise;
import com.meltelio.reactutils.ReactBridgeConverters;

import java.util.Arrays;
import java.util.Locale;

final class CountryListTask implements Runnable {
    final InternalSettingsModule module;
    final Promise responder;

    CountryListTask(InternalSettingsModule internalSettingsModule, Promise responder) {
        this.module = internalSettingsModule;
        this.responder = responder;
    }

    public final void run() {
        this.responder.resolve(ReactBridgeConverters.toWritableArray(Arrays.asList(Locale.getISOCountries())));
    }
}
