package com.meltelio.storage.table.traffic;

import com.google.common.base.MoreObjects;
import com.google.gson.annotations.SerializedName;

public class AppTrafficTable$AppTraffic {

	@SerializedName("package")
	public final String packageName;

	@SerializedName("bytes_used")
	public final long bytesUsed;

	public AppTrafficTable$AppTraffic(String packageName, long bytesUsed, long wifiBytes, long foregroundBytes, long backgroundBytes) {
		this.packageName = packageName;
		this.bytesUsed = bytesUsed;
		mobileBytes = bytesUsed;
		this.wifiBytes = wifiBytes;
		this.foregroundBytes = foregroundBytes;
		this.backgroundBytes = backgroundBytes;
	}

	public static AppTrafficTable$AppTraffic emptyFor(String packageName) {
		return new AppTrafficTable$AppTraffic(packageName, 0L);
	}

	public AppTrafficTable$AppTraffic(String packageName, long bytesUsed) {
		this(packageName, bytesUsed, 0L, 0L, 0L);
	}

	@Override
    public String toString() {
		return MoreObjects.toStringHelper(this).add("packageName", packageName).add("bytesUsed", bytesUsed).toString();
	}

	public final transient long mobileBytes;
	public final transient long wifiBytes;
	public final transient long foregroundBytes;
	public final transient long backgroundBytes;
}
