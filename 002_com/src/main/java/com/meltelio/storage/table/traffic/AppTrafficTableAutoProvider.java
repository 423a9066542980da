package com.meltelio.storage.table.traffic;

import com.facebook.inject.av;

public class AppTrafficTableAutoProvider extends av<AppTrafficTable> {
	@Override
	public AppTrafficTable get() {
		return new AppTrafficTable(TrafficTablesModule.$ul_$xXXandroid_content_Context$xXXACCESS_METHOD(this), TrafficTablesModule.$ul_$xXXcom_meltelio_storage_DbRetryUtil$xXXACCESS_METHOD(this),
				TrafficTablesModule.$ul_$xXXcom_meltelio_storage_table_traffic_TrafficTableHelper$xXXACCESS_METHOD(this));
	}
}
