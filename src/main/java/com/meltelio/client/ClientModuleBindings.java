package com.meltelio.client;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;
import com.google.gson.JsonParser;
import com.meltelio.client.webApi.WebApi;
import com.meltelio.client.webApi.WebApiImpl;

import okhttp3.OkHttpClient;

/**
 * MeltelioClientModule's bindings: each type with its ultralight id and the factory that makes it. WebApi is
 * bound to WebApiImpl. Analytics2Logger and ServerDeviceIdManager, whose factories here make nothing, are
 * bound by the modules that make them (AnalyticsModule, the app's module).
 */
final class ClientModuleBindings {
    private ClientModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.CLIENT_ANALYTICS, MeltelioClientAnalytics.class, MeltelioClientAnalytics::$ul_$xXXcom_meltelio_client_MeltelioClientAnalytics$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.CLIENT_REGISTRATION_SETTINGS, ClientRegistrationSettings.class, ClientRegistrationSettings::$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.JSON_PARSER, JsonParser.class, MeltelioClientModule::$ul_$xXXcom_google_gson_JsonParser$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.OK_HTTP_CLIENT, OkHttpClient.class, MeltelioClientModule::$ul_$xXXokhttp3_OkHttpClient$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.OS_VERSION_UPDATER, OsVersionUpdater.class, OsVersionUpdater::$ul_$xXXcom_meltelio_client_OsVersionUpdater$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.REGISTRATION_MANAGER, RegistrationManager.class, RegistrationManager::$ul_$xXXcom_meltelio_client_RegistrationManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.RESEARCH_VERSION_UPDATER, ResearchVersionUpdater.class, ResearchVersionUpdater::$ul_$xXXcom_meltelio_client_ResearchVersionUpdater$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.URL_SETTINGS, UrlSettings.class, UrlSettings::$ul_$xXXcom_meltelio_client_UrlSettings$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.WEB_API, WebApi.class, WebApiImpl::$ul_$xXXcom_meltelio_client_webApi_WebApiImpl$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.WEB_API_IMPL, WebApiImpl.class, WebApiImpl::$ul_$xXXcom_meltelio_client_webApi_WebApiImpl$xXXFACTORY_METHOD);
    }
}
