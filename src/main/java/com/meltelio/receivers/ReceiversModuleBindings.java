package com.meltelio.receivers;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;

/**
 * ReceiversModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class ReceiversModuleBindings {
    private ReceiversModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.INTERNAL_SETTINGS_COMMAND_RECEIVER, InternalSettingsCommandReceiver.class, InternalSettingsCommandReceiver::$ul_$xXXcom_meltelio_receivers_InternalSettingsCommandReceiver$xXXFACTORY_METHOD);
    }
}
