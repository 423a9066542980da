/*
 * Creates a new SystemTrafficPersistence for each get() call, using the Context supplied by
 * NetworkModule's accessor.
 */
package com.meltelio.network.traffic;

import com.facebook.inject.av;
import com.meltelio.network.NetworkModule;

public class SystemTrafficPersistenceAutoProvider extends av<SystemTrafficPersistence> {
    @Override
    public SystemTrafficPersistence get() {
        return new SystemTrafficPersistence(NetworkModule.$ul_$xXXandroid_content_Context$xXXACCESS_METHOD(this));
    }
}
