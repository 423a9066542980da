/*
 * Counts this app's own bytes sent and received while on mobile data, keeping one rx and one tx
 * total per UTC day in the sp_vpn_data_use preferences. Both byte callbacks go through
 * recordIfOwnMobileTraffic into accumulateBytes, which adds to in-memory counters and, on calls
 * whose count is a multiple of 16, may flush them and move on to a new day. The flushed copies
 * record what was last written, and the methods that touch the counters and keys are synchronized.
 */
package com.meltelio.network.traffic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.iorg.vpn.BytesTransferredListener;
import com.facebook.ultralight.Inject;
import com.meltelio.network.NetworkStateMonitor;
import com.meltelio.network.NetworkStateMonitor.NetworkConnectivityStatus;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import javax.annotation.Nullable;
import javax.inject.Singleton;

@Singleton
@SuppressLint("SharedPreferencesUse")
public class SpaceshipSelfDataUsageManager implements BytesTransferredListener {
	private final NetworkStateMonitor networkMonitor;
	private final SharedPreferences prefs;
	private org.b.a.c_2 resetTime;
	private String rxKey;
	private String txKey;
	private long rxBytes;
	private long txBytes;
	private long flushedRxBytes;
	private long flushedTxBytes;
	private long lastFlushTime;

	@Inject
	public SpaceshipSelfDataUsageManager(Context context, NetworkStateMonitor networkMonitor) {
		this.lastFlushTime = org.b.a.c_2.m().k();
		this.prefs = context.getSharedPreferences("sp_vpn_data_use", Context.MODE_PRIVATE);
		this.networkMonitor = networkMonitor;
		this.rxBytes = 0L;
		this.txBytes = 0L;
		this.flushedRxBytes = 0L;
		this.flushedTxBytes = 0L;
		this.loadTodayCounters();
	}

	/**
	 * Builds the day keys from the current day and reads back what is stored under them,
	 * defaulting to 0, so a restart resumes the day's totals; matching the flushed copies to the
	 * loaded values starts the unflushed amount at zero.
	 */
	private synchronized void loadTodayCounters() {
		org.b.a.c_2 today = org.b.a.c_2.a(org.b.a.l.a).n();
		this.resetTime = today.a(1);
		this.rxKey = dayKey(today, "_rx_bytes");
		this.txKey = dayKey(today, "_tx_bytes");
		this.rxBytes = this.prefs.getLong(rxKey, 0);
		this.txBytes = this.prefs.getLong(txKey, 0);
		this.flushedRxBytes = this.rxBytes;
		this.flushedTxBytes = this.txBytes;
	}

	/**
	 * The key is the date as yyyy-MM-dd, formatted in UTC with a US locale, followed by the
	 * suffix, so all calls for the same UTC day yield the same key.
	 */
	private synchronized static String dayKey(org.b.a.c_2 when, String suffix) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		return df.format(when.h()).concat(suffix);
	}

	public synchronized void flush(long now) {
		// apply writes the edit asynchronously, while the flushed copies and time are updated
		// right away.
		this.prefs.edit().putLong(this.rxKey, this.rxBytes).putLong(this.txKey, this.txBytes).apply();
		this.flushedRxBytes = this.rxBytes;
		this.flushedTxBytes = this.txBytes;
		this.lastFlushTime = now;
	}

	public synchronized void clear(long now) {
		this.rxBytes = 0;
		this.txBytes = 0;
		flush(now);
	}

	private void recordIfOwnMobileTraffic(int direction, int totalCalls, int streamSize, int ourUid) {
		// Counts only when the uid is this process's own, the size is not -1 and the device is
		// connected to mobile data; any other traffic is dropped.
		if (ourUid == android.os.Process.myUid() && streamSize != -1 && networkMonitor.currentConnectivityStatus() == NetworkConnectivityStatus.CONNECTED_TO_MOBILE) {
			this.accumulateBytes(direction, totalCalls, streamSize);
		}
	}

	private synchronized void accumulateBytes(int direction, int totalCalls, int streamSize) {
		if (totalCalls % 16 == 0) { // Every 16 calls save our progress if it's been a long enough time or too many bytes counted
			long now = System.currentTimeMillis();
			// Flushes if over 60000 ms passed since the last flush or either direction gained over
			// 100000 unflushed bytes, e.g. 120000 new rx bytes trigger it even one second after
			// the last flush.
			if (this.lastFlushTime < now - 60000 || this.txBytes - this.flushedTxBytes > 100000 || this.rxBytes - this.flushedRxBytes > 100000) {
				flush(now);
			}
			// Runs after the flush so the old day's totals land under the old keys before
			// loadTodayCounters switches to the new day.
			if (now > resetTime.k()) this.loadTodayCounters();
		}
		if (direction == TrafficDirection.RX)
			this.rxBytes += streamSize;
		else
			this.txBytes += streamSize;
	}

	@Override
	public void onBytesRead(int totalCalls, int streamSize, int ourUid, @Nullable Object packetSequence) {
		recordIfOwnMobileTraffic(TrafficDirection.RX, totalCalls, streamSize, ourUid);
	}

	@Override
	public void onBytesWritten(int totalCalls, int streamSize, int ourUid, @Nullable Object packetSequence) {
		recordIfOwnMobileTraffic(TrafficDirection.TX, totalCalls, streamSize, ourUid);
	}

	/**
	 * A stored value for the date's key is returned if present; otherwise the in-memory count is
	 * used when the date maps to the current day key, and 0 for any other day.
	 */
	public synchronized long getRxBytes(org.b.a.c_2 date) {
		String rxKey = dayKey(date, "_rx_bytes");
		return this.prefs.getLong(rxKey, rxKey.equals(this.rxKey) ? this.rxBytes : 0);
	}

	public synchronized long getTxBytes(org.b.a.c_2 date) {
		String txKey = dayKey(date, "_tx_bytes");
		return this.prefs.getLong(txKey, txKey.equals(this.txKey) ? this.txBytes : 0);
	}
}
