/*
 * Stores and reads one user-entered amount of mobile data already used. The amount is kept as a
 * manual entry in both the system and the per-app traffic tables.
 */
package com.meltelio.dataplan;

import com.google.common.base.Optional;
import com.meltelio.storage.table.traffic.AppTrafficTable;
import com.meltelio.storage.table.traffic.SystemTrafficTable;

import org.b.a.c_2;
import org.b.a.v;

public class PreviouslyUsedDataHelper {
    /**
     * Pseudo package name under which the manual amount is recorded in the app traffic table.
     */
    public static final String MANUALLY_ENTERED_DATA_PACKAGE_NAME = "com.meltelio.manually_entered_data";
    private final AppTrafficTable appTrafficTable;
    private final SystemTrafficTable trafficTable;

    public PreviouslyUsedDataHelper(SystemTrafficTable trafficTable, AppTrafficTable appTrafficTable) {
        this.trafficTable = trafficTable;
        this.appTrafficTable = appTrafficTable;
    }

    public Optional<Long> getPreviouslyUsedBytes() {
        SystemTrafficTable.ManualEntry manualEntry = this.trafficTable.getManualEntry();
        // Absent when no manual entry exists; otherwise the result is received plus sent mobile
        // bytes.
        if (manualEntry == null) {
            return Optional.absent();
        }
        return Optional.of(Long.valueOf(manualEntry.rxBytesMobile + manualEntry.txBytesMobile));
    }

    public void setPreviouslyUsedBytes(long bytesUsed, c_2 fromDate) {
        // The interval runs from fromDate to fromDate.q(). Both tables get this same interval and
        // amount, with every other counter set to zero.
        v interval = new v(fromDate, fromDate.q());
        this.trafficTable.addOrUpdateManualEntry(interval, 0, bytesUsed, 0L, 0L, 0L);
        this.appTrafficTable.addOrUpdateManualEntry(interval, 0, MANUALLY_ENTERED_DATA_PACKAGE_NAME, bytesUsed, 0L, 0L, 0L, 0L, 0L, 0L, 0L);
    }
}
