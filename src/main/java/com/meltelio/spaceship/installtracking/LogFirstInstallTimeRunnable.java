package com.meltelio.spaceship.installtracking;

import com.google.common.base.Optional;
import com.meltelio.storage.table.AppInstallationsTable;
import com.meltelio.utils.PackageAction;
import com.meltelio.utils.PackageUtils;

import java.util.Date;

/**
 * Records, on the logger's executor, when each app that is not part of the system was first installed: a
 * first_installation row per app in the app installations table, at the app's install time.
 */
final class LogFirstInstallTimeRunnable implements Runnable {
    final FirstInstallTimeLogger owner;

    LogFirstInstallTimeRunnable(FirstInstallTimeLogger owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.executorServiceLazy.get().execute(this::logFirstInstallTimes);
    }

    private void logFirstInstallTimes() {
        PackageUtils packageUtils = owner.packageUtilsLazy.get();
        AppInstallationsTable appInstallationsTable = owner.appInstallationsTableLazy.get();
        for (String packageName : packageUtils.getNonSystemInstalledPackageNames()) {
            appInstallationsTable.add(Optional.<String>absent(), packageName, packageUtils.getVersionForPackageName(packageName),
                    PackageAction.FIRST_INSTALLATION.nameForLogging(), new Date(packageUtils.getInstallTime(packageName)));
        }
    }
}
