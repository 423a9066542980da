/*
 * Builds a new SizeFormatter on every get() call, passing it the Android resources that
 * AndroidModule looks up through this provider.
 */
package com.meltelio.utils;

import com.facebook.common.android.AndroidModule;
import com.facebook.inject.AbstractProvider;

public class SizeFormatterAutoProvider extends AbstractProvider<SizeFormatter> {
    @Override
    public SizeFormatter get() {
        return new SizeFormatter(AndroidModule.getResources(this));
    }
}
