package com.meltelio.storage.table.traffic;

import android.content.ContentValues;

import com.meltelio.utils.SqlUtils;

import java.util.Date;

public class AppTrafficTable$DebugStatsRowInfo {
	public final Date start;
	public final Date end;
	public final String packageName;
	public final long mobileBytesUsed;
	public final long wifiBytesUsed;
	public final long foregroundBytesUsed;
	public final long backgroundBytesUsed;

	public AppTrafficTable$DebugStatsRowInfo(Date start, Date end, String packageName, long mobileBytesUsed, long wifiBytesUsed, long foregroundBytesUsed, long backgroundBytesUsed) {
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
		contentValues.put("synced", Integer.valueOf(1));
		contentValues.put("start_time", SqlUtils.toSqlDateTimeString(start));
		contentValues.put("end_time", SqlUtils.toSqlDateTimeString(end));
		contentValues.put("data_plan_id", Integer.valueOf(0));
		contentValues.put("app_name", packageName);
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
