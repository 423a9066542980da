package com.meltelio.sync;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;

/**
 * SyncModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class SyncBindings {
    private SyncBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.SYNC_PARAMS_TASK, SyncParamsTask.class, SyncParamsTask::$ul_$xXXcom_meltelio_sync_SyncParamsTask$xXXFACTORY_METHOD);
    }
}
