/*
 * Unit source with no units: a always reports none, and b is never expected to be called.
 */
package com.facebook.xzsoloader;

import com.facebook.soloader.ab;
import com.facebook.soloader.ac;

final class EmptyUnitSource extends ac {

    EmptyUnitSource() {
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public ab b() {
        throw new AssertionError();
    }
}
