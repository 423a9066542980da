package com.meltelio.perf;

import com.google.gson.JsonElement;
import com.meltelio.storage.table.PerfInstrumentationTable;

public interface PerfInstrumentationReporter$PerfInstrumentationCollector {
    JsonElement getData();

    PerfInstrumentationTable.PerfMetric getMetric();
}
