package com.meltelio.utils;

import javax.annotation.Nullable;

public final class BuddyTestUtils {
    public static boolean isBuddyTest() {
        // A missing property parses as false; only "true", in any case, gives true.
        return Boolean.valueOf(System.getProperty("com.buddy.is_buddy_test"));
    }

    /**
     * Only use if instrumentation test sets "com.buddy.email_address"
     * @return email if exists otherwise null
     */
    @Nullable
    public static String getBuddyEmail() {
        return System.getProperty("com.buddy.email_address");
    }

}
