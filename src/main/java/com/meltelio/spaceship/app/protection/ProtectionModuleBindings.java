package com.meltelio.spaceship.app.protection;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;

/**
 * ProtectionModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class ProtectionModuleBindings {
    private ProtectionModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.PROTECTED_SESSIONS_PROVIDER, ProtectedSessionsProvider.class, ProtectedSessionsProvider::$ul_$xXXcom_meltelio_spaceship_app_protection_ProtectedSessionsProvider$xXXFACTORY_METHOD);
    }
}
