/*
 * Returns the device identifier. In buddy tests it comes from a required system property, and
 * otherwise from a_2.a on the context.
 */
package com.meltelio.utils;

import android.content.Context;

import java.util.Locale;

public final class DeviceIdentifier {
    public static String getDeviceIdentifier(final Context context) {
        String s;
        if (BuddyTestUtils.isBuddyTest()) {
            s = System.getProperty("com.buddy.device_identifier");
            if (s == null) {
                throw new AssertionError((Object)"com.buddy.device_identifier must have a value in buddy tests");
            }
        }
        else {
            // Locale.US keeps uppercasing independent of the device language.
            s = com.facebook.crudolib.f.a_2.a(context).toUpperCase(Locale.US);
        }
        return s;
    }
}
