/*
 * Supplies a new UsageStatsUtils, made with its no-argument constructor, on every get() call.
 */
package com.meltelio.utils;

import com.facebook.inject.AbstractProvider;

public class UsageStatsUtilsAutoProvider extends AbstractProvider<UsageStatsUtils> {
    @Override
    public UsageStatsUtils get() {
        return new UsageStatsUtils();
    }
}
