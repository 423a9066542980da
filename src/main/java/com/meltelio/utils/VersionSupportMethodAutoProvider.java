/*
 * Supplies the VersionSupport that UtilsModule's provider method returns, on each get() call.
 */
package com.meltelio.utils;

import com.facebook.inject.AbstractProvider;

public class VersionSupportMethodAutoProvider extends AbstractProvider<VersionSupport> {
    @Override
    public VersionSupport get() {
        return UtilsModule.provideVersionSupport();
    }
}
