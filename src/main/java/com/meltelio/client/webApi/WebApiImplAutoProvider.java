/*
 * Injection provider that builds a new WebApiImpl on each get() call. It passes the OkHttp client,
 * Gson instance, JsonParser, app constants, client registration settings and UrlSettings, fetched
 * from the MeltelioClientModule and UtilsModule accessors. The argument order must match the
 * WebApiImpl constructor.
 */
package com.meltelio.client.webApi;

import com.facebook.inject.AbstractProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.utils.UtilsModule;

public class WebApiImplAutoProvider extends AbstractProvider<WebApiImpl> {
    @Override
    public WebApiImpl get() {
        return new WebApiImpl(MeltelioClientModule.$ul_$xXXokhttp3_OkHttpClient$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_google_gson_Gson$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_google_gson_JsonParser$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_MeltelioAppConsts$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_meltelio_client_UrlSettings$xXXACCESS_METHOD(this));
    }
}
