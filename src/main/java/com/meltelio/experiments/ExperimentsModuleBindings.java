package com.meltelio.experiments;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.client.RegistrationInterface;

/**
 * ExperimentsModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class ExperimentsModuleBindings {
    private ExperimentsModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.EXPERIMENT_RESULT_MANAGER, ExperimentResultManager.class, ExperimentResultManager::$ul_$xXXcom_meltelio_experiments_ExperimentResultManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.EXPERIMENT_STORAGE, ExperimentStorage.class, ExperimentsModule::$ul_$xXXcom_meltelio_experiments_ExperimentStorage$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.EXPERIMENTS_WEB_CLIENT, ExperimentsWebClient.class, ExperimentsWebClient::$ul_$xXXcom_meltelio_experiments_ExperimentsWebClient$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.REGISTRATION_INTERFACE, RegistrationInterface.class, ExperimentsModule::$ul_$xXXcom_meltelio_client_RegistrationInterface$xXXFACTORY_METHOD);
    }
}
