/*
 * Injection provider for SharedUidProcessStatsBundler; get() returns null instead of building an
 * instance.
 */
package com.meltelio.network;

import com.facebook.inject.AbstractProvider;
import com.meltelio.network.traffic.SharedUidProcessStatsBundler;

public class SharedUidProcessStatsBundlerMethodAutoProvider extends AbstractProvider<SharedUidProcessStatsBundler> {
    @Override
    public SharedUidProcessStatsBundler get() {
        return null;
    }
}
