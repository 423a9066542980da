/*
 * Creates a new OsVersionUpdater on each get call, passing it the RegistrationManager and
 * RuntimeUtils returned by the MeltelioClientModule and UtilsModule accessors.
 */
package com.meltelio.client;

import com.facebook.inject.AbstractProvider;
import com.meltelio.utils.UtilsModule;

public class OsVersionUpdaterAutoProvider extends AbstractProvider<OsVersionUpdater> {

  @Override
  public OsVersionUpdater get() {
    return new OsVersionUpdater(
        MeltelioClientModule.$ul_$xXXcom_meltelio_client_RegistrationManager$xXXACCESS_METHOD(this),
        UtilsModule.$ul_$xXXcom_meltelio_utils_RuntimeUtils$xXXACCESS_METHOD(this)
        );
  }
}
