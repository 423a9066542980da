/*
 * Stores per-app traffic records (time range, data plan id, app name, rx/tx bytes split by mobile,
 * wifi, foreground and background) in a SQLite table and answers usage queries over them. Most
 * reads and single-row writes are wrapped in callable objects and run through dbRetryUtil.retry.
 * The day and hour breakdowns go through TrafficTableHelper, and the weekly breakdown is built
 * from the daily one. onUpgrade adds later columns to older schemas. Most public methods are
 * synchronized on the instance, so calls through one injected object do not overlap.
 */
package com.meltelio.storage.table.traffic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.meltelio.storage.DbRetryUtil;
import com.meltelio.storage.DbUtils;
import com.meltelio.storage.row.AppTrafficRow;
import com.meltelio.storage.row.SyncableRow;
import com.meltelio.storage.table.IntervalHelpers;
import com.meltelio.storage.table.SyncableTableInItsOwnDatabase;
import com.meltelio.utils.SqlUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;
import com.google.common.base.MoreObjects;
import com.google.gson.annotations.SerializedName;

/**
 * Bound as a singleton, so injection hands every caller the same instance and the synchronized
 * methods share one lock.
 */
@Singleton
public class AppTrafficTable extends SyncableTableInItsOwnDatabase {
    public static final String TABLE_NAME = "app_traffic";

    /**
     * Column definitions returned by getTableFields. The manual_entry and version columns default
     * to 0, which is also what onUpgrade gives existing rows when it adds them, so old and new
     * rows read the same.
     */
    private static final String[][] COLUMNS = new String[][]{
        {"id", "INTEGER PRIMARY KEY AUTOINCREMENT"},
        {"synced", "INTEGER"},
        {"start_time", "DATETIME"},
        {"end_time", "DATETIME"},
        {"data_plan_id", "INTEGER"},
        {"app_name", "TEXT"},
        {"rx_bytes_mobile", "INTEGER"},
        {"tx_bytes_mobile", "INTEGER"},
        {"rx_bytes_wifi", "INTEGER"},
        {"tx_bytes_wifi", "INTEGER"},
        {"rx_bytes_foreground", "INTEGER"},
        {"tx_bytes_foreground", "INTEGER"},
        {"rx_bytes_background", "INTEGER"},
        {"tx_bytes_background", "INTEGER"},
        {"manual_entry", "INTEGER DEFAULT 0"},
        {"version", "INTEGER DEFAULT 0"}
    };

    /**
     * The four placeholders must be filled in the order start, end, data plan id, app name.
     * whereArgsForInterval appends the package name after the interval helper's parameters, so
     * those parameters must fill the first three slots in that order.
     */
    public static final String WHERE_CLAUSE_FOR_INTERVAL =
        "start_time BETWEEN ? AND ? and data_plan_id = ? AND app_name = ?";

    /**
     * Each expression adds rx and tx for one category: mobile, wifi, then foreground. Background
     * bytes are not summed here. In SQL, SUM over no rows yields NULL rather than 0.
     */
    public static final String[] APP_TRAFFIC_SUM_FIELDS = new String[] {
        "SUM(rx_bytes_mobile+tx_bytes_mobile)",
        "SUM(rx_bytes_wifi+tx_bytes_wifi)",
        "SUM(rx_bytes_foreground+tx_bytes_foreground)",
    };
    private final TrafficTableHelper trafficTableHelper;

    @Inject
    @com.facebook.ultralight.Inject
    public AppTrafficTable(Context context, DbRetryUtil dbRetryUtil, TrafficTableHelper trafficTableHelper) {
        super(context, dbRetryUtil, TABLE_NAME, 37);
        this.trafficTableHelper = trafficTableHelper;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // The steps are cumulative rather than exclusive. For example, oldVersion 34 skips the
        // manual_entry column, adds version, then resets synced on the fixed range. oldVersion 30
        // runs all three steps.
        if (oldVersion < newVersion) {
            if (oldVersion <= 33) {
                db.execSQL("ALTER TABLE " + getTableName() + " ADD COLUMN manual_entry INTEGER DEFAULT 0");
            }
            if (oldVersion<=35) {
                db.execSQL("ALTER TABLE " + getTableName() + " ADD COLUMN version INTEGER DEFAULT 0");
            }
            if (oldVersion<=36) {
                // Runs after both ALTERs, so the columns exist before any rows are touched.
                markRangeUnsynced(db);
            }

        }
    }

    /**
     * Sets synced to 0 on every row whose start_time lies within one hard-coded interval. The
     * bounds are formatted with toSqlDateString and compared as text against the stored
     * start_time.
     */
    private void markRangeUnsynced(SQLiteDatabase db) {
        org.joda.time.Interval unsyncedRange  = org.joda.time.Interval.parse("2014-01-13T00:00:00/2014-01-21T00:00:00");
        ContentValues contentValues = new ContentValues();
        contentValues.put("synced", 0);
        String[] whereArgs = new String[] {
            SqlUtils.toSqlDateString(unsyncedRange.getStart()), SqlUtils.toSqlDateString(unsyncedRange.getEnd())};
        db.update(getTableName(), contentValues,"start_time BETWEEN ? AND ?", whereArgs);
    }

    public synchronized void addAppStatsEntry(org.joda.time.DateTime start,
                                  org.joda.time.DateTime end,
                                  int dataPlanId,
                                  String appName,
                                  long rxBytesMobile,
                                  long txBytesMobile,
                                  long rxBytesWiFi,
                                  long txBytesWiFi,
                                  long rxBytesForeground,
                                  long txBytesForeground,
                                  long rxBytesBackground,
                                  long txBytesBackground) {
        // The row values come from the shared builder, so they get synced 0 and version 3, and
        // they are handed to the callable under retry.
        final ContentValues contentValues = getContentValuesForStatsForSingleApp(start, end, dataPlanId, appName, rxBytesMobile, txBytesMobile, rxBytesWiFi, txBytesWiFi, rxBytesForeground, txBytesForeground, rxBytesBackground, txBytesBackground);
        dbRetryUtil.retry(new AddAppStatsEntryCallable(this, contentValues));
    }

    public synchronized void addManyAppStatsEntries(Iterable<ContentValues> appStatuses) {
        // The database is closed in the finally block even when addManyEntries throws. No values
        // are rewritten here, so callers must supply complete column sets, for example from
        // getContentValuesForStatsForSingleApp.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            DbUtils.addManyEntries(sqLiteDatabase, appStatuses, dbRetryUtil, TABLE_NAME);
        } finally {
            sqLiteDatabase.close();
        }
    }

    /**
     * Builds an unsynced row with version 3. id and manual_entry are left out, so SQLite assigns
     * the autoincrement id and manual_entry falls back to its default of 0.
     */
    public ContentValues getContentValuesForStatsForSingleApp(org.joda.time.DateTime start, org.joda.time.DateTime end, int dataPlanId, String appName, long rxBytesMobile, long txBytesMobile, long rxBytesWiFi, long txBytesWiFi, long rxBytesForeground, long txBytesForeground, long rxBytesBackground, long txBytesBackground) {
        ContentValues cv = new ContentValues();
        cv.put("synced", 0);
        cv.put("start_time", SqlUtils.toSqlDateTimeString(start));
        cv.put("end_time", SqlUtils.toSqlDateTimeString(end));
        cv.put("data_plan_id", dataPlanId);
        cv.put("app_name", appName);
        cv.put("rx_bytes_mobile", rxBytesMobile);
        cv.put("tx_bytes_mobile", txBytesMobile);
        cv.put("rx_bytes_wifi", rxBytesWiFi);
        cv.put("tx_bytes_wifi", txBytesWiFi);
        cv.put("rx_bytes_foreground", rxBytesForeground);
        cv.put("tx_bytes_foreground", txBytesForeground);
        cv.put("rx_bytes_background", rxBytesBackground);
        cv.put("tx_bytes_background", txBytesBackground);
        cv.put("version", 3);

        return cv;
    }

    /**
     * Debug rows are converted and written by AddDebugStatsEntriesCallable under retry. Unlike
     * addAppStatsEntry, no values are built here.
     */
    public synchronized void addManyAppStatsEntriesForDebugging(Iterable<DebugStatsRowInfo> rows) {
        dbRetryUtil.retry(new AddDebugStatsEntriesCallable(this, rows));
    }


    public synchronized void addOrUpdateManualEntry(org.joda.time.Interval dateMonthInterval,
                                    int dataPlanId,
                                    String appName,
                                    long rxBytesMobile,
                                    long txBytesMobile,
                                    long rxBytesWiFi,
                                    long txBytesWiFi,
                                    long rxBytesForeground,
                                    long txBytesForeground,
                                    long rxBytesBackground,
                                    long txBytesBackground) {
        // Unlike the regular builder, this sets manual_entry to 1 and does not set version.
        final ContentValues contentValues = new ContentValues();
        contentValues.put("synced", 0);
        contentValues.put("start_time", SqlUtils.toSqlDateTimeString(dateMonthInterval.getStart().toDate()));
        contentValues.put("end_time", SqlUtils.toSqlDateTimeString(dateMonthInterval.getEnd().toDate()));
        contentValues.put("data_plan_id", dataPlanId);
        contentValues.put("app_name", appName);
        contentValues.put("rx_bytes_mobile", rxBytesMobile);
        contentValues.put("tx_bytes_mobile", txBytesMobile);
        contentValues.put("rx_bytes_wifi", rxBytesWiFi);
        contentValues.put("tx_bytes_wifi", txBytesWiFi);
        contentValues.put("rx_bytes_foreground", rxBytesForeground);
        contentValues.put("tx_bytes_foreground", txBytesForeground);
        contentValues.put("rx_bytes_background", rxBytesBackground);
        contentValues.put("tx_bytes_background", txBytesBackground);
        contentValues.put("manual_entry", 1);


        // updateRowValues is given "manual_entry = 1", so the target is selected by that flag
        // alone and not by plan, app or interval.
        String whereClause = "manual_entry = 1";
        updateRowValues(whereClause, contentValues);
    }

    /**
     * Turns the start date into an interval open to the far future, then delegates to the interval
     * query.
     */
    public synchronized Set<String> getActivePackageNames(Date startDate, final int dataPlanId) {
        return getActivePackageNamesInInterval(IntervalHelpers.fromDateToFarFuture(startDate), dataPlanId);
    }

    public synchronized Set<String> getActivePackageNamesInInterval(final org.joda.time.Interval interval, final int dataPlanId) {
        return dbRetryUtil.retry(new ActivePackageNamesCallable(this, interval, dataPlanId));
    }


    public synchronized long getBytesUsedByPackageSinceDate(String packageName, org.joda.time.DateTime startDate, int dataPlanId) {
        Optional<AppTraffic> maybe = getBytesUsedByPackageInInterval(packageName, IntervalHelpers.fromDateToFarFuture(startDate), dataPlanId);
        // Returns mobileBytes, which AppTraffic always sets equal to bytesUsed. It returns -1 when
        // no result is present, so an absent result stays distinguishable from zero usage.
        return maybe.isPresent() ? maybe.get().mobileBytes : -1L;
    }

    public synchronized Optional<AppTraffic> getBytesUsedByPackageInInterval(final String packageName,
                                                                final org.joda.time.Interval interval,
                                                                final int dataPlanId) {
        return dbRetryUtil.retry(new BytesUsedByPackageCallable(this, packageName, interval, dataPlanId));
    }


    /**
     * Flattens the sorted list into package to bytesUsed. The HashMap drops the sort order, and if
     * a package appears twice the later entry overwrites the earlier one.
     */
    public synchronized Map<String, Long> getAppsTraffic(Date startDate, int dataPlanId) {
        ImmutableList<AppTraffic> appsTraffic = getSortedAppsTrafficInInterval(IntervalHelpers.fromDateToFarFuture(startDate), dataPlanId);
        Map<String, Long> packageBytes = Maps.newHashMap();
        for (int i = 0, count = appsTraffic.size(); i < count; i++) {
            AppTraffic appTraffic = appsTraffic.get(i);
            packageBytes.put(appTraffic.packageName, appTraffic.bytesUsed);
        }
        return packageBytes;
    }

    /**
     * The callable runs under dbRetryUtil.retry, like the other interval queries in this class.
     */
    public synchronized ImmutableList<String> unfilteredPackageNamesInInterval(final org.joda.time.Interval interval, final int dataPlanId) {
        return dbRetryUtil.retry(new UnfilteredPackageNamesCallable(this, interval, dataPlanId));
    }


    public synchronized ImmutableList<AppTraffic> getSortedAppsTrafficInInterval(final org.joda.time.Interval interval, final int dataPlanId) {
        return dbRetryUtil.retry(new SortedAppsTrafficCallable(this, interval, dataPlanId));
    }

    public synchronized int getDaysOfUseSince(final String packageName,
                                 final Date startDate,
                                 final int dataPlanId) {

        // The callable returns a boxed number, which is narrowed to int here.
        return dbRetryUtil.retry(new DaysOfUseCallable(this, startDate, packageName, dataPlanId)).intValue();
    }

    /**
     * Monthly, weekly and daily averages each come from their own callable, which is given the
     * same start date, package and plan. The array layout is set by those callables.
     */
    public synchronized long[] getAverageMonthlyTraffic(final String packageName,
                                                         final Date startDate,
                                                        final int dataPlanId) {
        return dbRetryUtil.retry(new AverageMonthlyTrafficCallable(this, startDate, packageName, dataPlanId));
    }

    public synchronized long[] getAverageWeeklyTraffic(final String packageName,
                                       final Date startDate,
                                       final int dataPlanId) {
        return dbRetryUtil.retry(new AverageWeeklyTrafficCallable(this, startDate, packageName, dataPlanId));

    }

    public synchronized long[] getAverageDailyTraffic(final String packageName,
                                      final Date startDate,
                                      final int dataPlanId) {
        return dbRetryUtil.retry(new AverageDailyTrafficCallable(this, startDate, packageName, dataPlanId));
    }

    /**
     * The result is one element longer than the interval parameters, with packageName last. That
     * last slot matches the app_name placeholder at the end of WHERE_CLAUSE_FOR_INTERVAL.
     */
    static String[] whereArgsForInterval(String packageName, org.joda.time.Interval interval, int dataPlanId) {
        return com.google.common.collect.ObjectArrays.concat(IntervalHelpers.whereParametersForInterval(interval, dataPlanId), packageName);
    }

    public synchronized List<Long> getDailyBytesUsedByPackageInInterval(String packageName, org.joda.time.Interval interval, int dataPlanId) {
        // Rows are grouped by a year,month,day key built from start_time. The "YYYY,MM,dd" pattern
        // mirrors that key's layout, and Days.ONE tells the helper to step through the interval
        // one day at a time.
        return TrafficTableHelper.addNonExistingUnitToGroupedData(interval,
            trafficTableHelper.getBytesUsageByGrouping(this, TABLE_NAME, "STRFTIME('%Y,%m,%d', start_time)",
                "YYYY,MM,dd", WHERE_CLAUSE_FOR_INTERVAL, whereArgsForInterval(packageName, interval, dataPlanId)), org.joda.time.Days.ONE);
    }


    public synchronized List<Long> getWeeklyBytesUsedByPackageInInterval(String packageName, org.joda.time.Interval interval, int dataPlanId) {
        // Uses the same filter as the daily query, because the weekly list is derived from the
        // daily list, not queried separately.
        return TrafficTableHelper.getDataByWeeks(getDailyBytesUsedByPackageInInterval(packageName,interval,dataPlanId));
    }

    public synchronized List<Long> getHourlyBytesUsedByPackageInInterval(String packageName, org.joda.time.Interval interval, int dataPlanId) {
        // Same as the daily query, but the key adds the hour: the strftime key gains %H, the
        // pattern gains HH, and Hours.ONE is the step.
        return TrafficTableHelper.addNonExistingUnitToGroupedData(interval,
            trafficTableHelper.getBytesUsageByGrouping(this, TABLE_NAME, "STRFTIME('%Y,%m,%d,%H', start_time)",
                "YYYY,MM,dd,HH", WHERE_CLAUSE_FOR_INTERVAL, whereArgsForInterval(packageName, interval, dataPlanId))
            , org.joda.time.Hours.ONE);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public boolean isTimezoneSyncRequired() {
        return true;
    }

    @Override
    public String[][] getTableFields() {
        return COLUMNS;
    }

    @Override
    public SyncableRow cursorToRow(Cursor cursor) {
        return new AppTrafficRow(cursor);
    }

    /**
     * Delegates to the base class's setFieldDate with end_time as the column, so a row's end_time,
     * not its start_time, is what gets compared to the date.
     */
    public void deleteEntriesBefore(final Date date) {
       setFieldDate(date, "end_time");
    }

    /**
     * Gson serializes only packageName and bytesUsed, under the names "package" and "bytes_used".
     * The other four fields are transient and are skipped.
     */
    public static class AppTraffic {

    	@SerializedName("package")
    	public final String packageName;

    	@SerializedName("bytes_used")
    	public final long bytesUsed;

    	public AppTraffic(String packageName, long bytesUsed, long wifiBytes, long foregroundBytes, long backgroundBytes) {
    		this.packageName = packageName;
    		this.bytesUsed = bytesUsed;
    		// mobileBytes is always a copy of bytesUsed, so the two can never differ.
    		mobileBytes = bytesUsed;
    		this.wifiBytes = wifiBytes;
    		this.foregroundBytes = foregroundBytes;
    		this.backgroundBytes = backgroundBytes;
    	}

    	/**
    	 * Builds a zero-usage record: bytesUsed is 0, and the two-argument constructor zeroes the
    	 * other counts too.
    	 */
    	public static AppTraffic emptyFor(String packageName) {
    		return new AppTraffic(packageName, 0L);
    	}

    	public AppTraffic(String packageName, long bytesUsed) {
    		this(packageName, bytesUsed, 0L, 0L, 0L);
    	}

    	@Override
        public String toString() {
    		// Only packageName and bytesUsed appear in the text, which matches what Gson
    		// serializes.
    		return MoreObjects.toStringHelper(this).add("packageName", packageName).add("bytesUsed", bytesUsed).toString();
    	}

    	/**
    	 * Being transient, these are excluded from Gson output and Java serialization. Being
    	 * final, they are still set only in the constructor.
    	 */
    	public final transient long mobileBytes;
    	public final transient long wifiBytes;
    	public final transient long foregroundBytes;
    	public final transient long backgroundBytes;
    }

    /**
     * Holds one debug record whose byte counts arrive as single totals per category rather than
     * rx/tx pairs.
     */
    public static class DebugStatsRowInfo {
    	public final Date start;
    	public final Date end;
    	public final String packageName;
    	public final long mobileBytesUsed;
    	public final long wifiBytesUsed;
    	public final long foregroundBytesUsed;
    	public final long backgroundBytesUsed;

    	public DebugStatsRowInfo(Date start, Date end, String packageName, long mobileBytesUsed, long wifiBytesUsed, long foregroundBytesUsed, long backgroundBytesUsed) {
    		this.start = start;
    		this.end = end;
    		this.packageName = packageName;
    		this.mobileBytesUsed = mobileBytesUsed;
    		this.wifiBytesUsed = wifiBytesUsed;
    		this.foregroundBytesUsed = foregroundBytesUsed;
    		this.backgroundBytesUsed = backgroundBytesUsed;
    	}

    	public ContentValues asContentValues() {
    		final ContentValues contentValues = new ContentValues();
    		// Debug rows are stored as already synced, under data plan 0, with version 3.
    		contentValues.put("synced", Integer.valueOf(1));
    		contentValues.put("start_time", SqlUtils.toSqlDateTimeString(start));
    		contentValues.put("end_time", SqlUtils.toSqlDateTimeString(end));
    		contentValues.put("data_plan_id", Integer.valueOf(0));
    		contentValues.put("app_name", packageName);
    		// Each total goes into the rx column and the matching tx column is 0. Sums like
    		// rx_bytes_mobile+tx_bytes_mobile therefore return the given totals unchanged, for
    		// example 500 mobile bytes giving 500 + 0 = 500.
    		contentValues.put("rx_bytes_mobile", Long.valueOf(mobileBytesUsed));
    		contentValues.put("tx_bytes_mobile", Integer.valueOf(0));
    		contentValues.put("rx_bytes_wifi", Long.valueOf(wifiBytesUsed));
    		contentValues.put("tx_bytes_wifi", Integer.valueOf(0));
    		contentValues.put("rx_bytes_foreground", Long.valueOf(foregroundBytesUsed));
    		contentValues.put("tx_bytes_foreground", Integer.valueOf(0));
    		contentValues.put("rx_bytes_background", Long.valueOf(backgroundBytesUsed));
    		contentValues.put("tx_bytes_background", Integer.valueOf(0));
    		contentValues.put("version", Integer.valueOf(3));
    		return contentValues;
    	}
    }
}
