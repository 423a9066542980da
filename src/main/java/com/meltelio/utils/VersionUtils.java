package com.meltelio.utils;

import javax.annotation.Nullable;

/**
 * Compares version names such as "1.2.10": part by part, numerically, a missing part counting as 0. A name
 * that is not made of numbers is never newer.
 */
public final class VersionUtils {
    private VersionUtils() {
    }

    public static boolean isNewer(@Nullable String currentVersion, @Nullable String candidateVersion) {
        if (candidateVersion == null) {
            return false;
        }
        if (currentVersion == null) {
            return true;
        }
        String[] current = currentVersion.trim().split("\\.");
        String[] candidate = candidateVersion.trim().split("\\.");
        try {
            for (int i = 0; i < Math.max(current.length, candidate.length); i++) {
                long currentPart = i < current.length ? Long.parseLong(current[i]) : 0L;
                long candidatePart = i < candidate.length ? Long.parseLong(candidate[i]) : 0L;
                if (candidatePart != currentPart) {
                    return candidatePart > currentPart;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }
}
