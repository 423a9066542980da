/*
 * Builds an InternalSettingsCommandReceiver for the injector on each call to get, passing this
 * provider and the application context it resolves.
 */
package com.meltelio.receivers;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;

public class InternalSettingsCommandReceiverAutoProvider extends AbstractProvider<InternalSettingsCommandReceiver> {
    @Override
    public InternalSettingsCommandReceiver get() {
        return new InternalSettingsCommandReceiver(this, ApplicationContextProvider.getContext(this));
    }
}
