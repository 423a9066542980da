/*
 * True only when CTSCAN_BUILD_ID is set and either a schedule or job-link variable is also set or
 * the forceSmokeMode system property is true.
 */
package com.meltelio.utils;

public final class SmokeTestUtils {
    public static boolean isSmokeTest() {
        return System.getenv("CTSCAN_BUILD_ID") != null &&
            (System.getenv("SCHEDULE_TYPE") != null || System.getenv("TEST_JOB_LINK") != null
                || Boolean.getBoolean("forceSmokeMode"));
    }
}
