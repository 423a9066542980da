package com.meltelio.network.traffic.logging;

import android.content.ContentValues;

import com.google.common.base.Function;
import com.meltelio.network.traffic.AppTraffic;
import com.meltelio.network.traffic.ByteCounts;
import com.meltelio.storage.database.traffic.TrafficDao;

import java.util.Map;

final class TrafficRowMapper implements Function {
    final org.a.a.b_2 end;
    final TrafficLogger logger;
    final org.a.a.b_2 start;

    TrafficRowMapper(TrafficLogger trafficLogger, org.a.a.b_2 start, org.a.a.b_2 end) {
        this.logger = trafficLogger;
        this.start = start;
        this.end = end;
    }

    @Override
    public Object apply(Object obj) {
        return toContentValues((Map.Entry) obj);
    }

    private ContentValues toContentValues(Map.Entry<String, AppTraffic> entry) {
        AppTraffic appTraffic = entry.getValue();
        ByteCounts background = appTraffic.getBackground();
        ByteCounts foreground = appTraffic.getForeground();
        return TrafficDao.toRow(this.start, this.end, entry.getKey(), foreground.getTotal(), background.getTotal(), 0L, 0L);
    }
}
