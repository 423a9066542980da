package com.meltelio.network.traffic.logging;

import com.google.common.base.Function;
import com.meltelio.network.traffic.AppTraffic;

final class MergeByKeyFunction implements Function {
    final AppTrafficMap left;
    final AppTrafficMap right;

    MergeByKeyFunction(AppTrafficMap appTrafficMap, AppTrafficMap appTrafficMap2) {
        this.left = appTrafficMap;
        this.right = appTrafficMap2;
    }

    @Override
    public Object apply(Object obj) {
        return mergeEntry((String) obj);
    }

    private AppTraffic mergeEntry(String str) {
        return AppTraffic.merge(this.left.entries.get(str), this.right.entries.get(str));
    }
}
