package com.meltelio.dataplan;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;

/**
 * DataPlanModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class DataPlanModuleBindings {
    private DataPlanModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.DATA_PLAN_PROVIDER, DataPlanProvider.class, DataPlanProvider::$ul_$xXXcom_meltelio_dataplan_DataPlanProvider$xXXFACTORY_METHOD);
    }
}
