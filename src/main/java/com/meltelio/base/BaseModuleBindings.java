package com.meltelio.base;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;

/**
 * BaseModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class BaseModuleBindings {
    private BaseModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.MELTELIO_APP_RES, MeltelioAppRes.class, BaseModule::$ul_$xXXcom_meltelio_base_MeltelioAppRes$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.MELTELIO_APP_TYPE, MeltelioAppType.class, BaseModule::$ul_$xXXcom_meltelio_base_MeltelioAppType$xXXFACTORY_METHOD);
    }
}
