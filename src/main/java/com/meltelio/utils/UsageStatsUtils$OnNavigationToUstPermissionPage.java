package com.meltelio.utils;

public interface UsageStatsUtils$OnNavigationToUstPermissionPage {
    void onNavigateToPermissionPage();
}
