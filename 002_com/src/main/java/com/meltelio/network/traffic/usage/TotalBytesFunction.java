package com.meltelio.network.traffic.usage;

import com.google.common.base.Function;
import com.meltelio.utils.usage.UsageEntry;

final class TotalBytesFunction implements Function<UsageEntry, Long> {
    @Override
    public Long apply(UsageEntry usageEntry) {
      return usageEntry.getTotal();
    }
}
