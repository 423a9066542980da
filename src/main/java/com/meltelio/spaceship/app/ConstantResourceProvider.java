/*
 * Answers every value query with the fixed id ResourceIds.DEFAULT.
 */
package com.meltelio.spaceship.app;

import com.meltelio.appconfig.ResourceIdProvider;
import com.meltelio.appconfig.ResourceIds;

public final class ConstantResourceProvider implements ResourceIdProvider {
    public final int getValue() {
        return ResourceIds.DEFAULT;
    }
}
