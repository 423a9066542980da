package com.meltelio.storage.table.traffic;

import com.facebook.inject.av;

public class ExtremeAppTrafficTableAutoProvider extends av<ExtremeAppTrafficTable> {
	@Override
	public ExtremeAppTrafficTable get() {
		return new ExtremeAppTrafficTable(TrafficTablesModule.$ul_$xXXandroid_content_Context$xXXACCESS_METHOD(this), TrafficTablesModule.$ul_$xXXcom_meltelio_storage_DatabaseWrapper$xXXACCESS_METHOD(this),
				TrafficTablesModule.$ul_$xXXcom_meltelio_storage_DbRetryUtil$xXXACCESS_METHOD(this));
	}
}
