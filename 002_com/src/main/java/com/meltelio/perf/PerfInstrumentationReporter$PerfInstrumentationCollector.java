package com.meltelio.perf;

import com.google.gson.JsonElement;
import com.meltelio.storage.table.PerfInstrumentationTable$PerfMetric;

public interface PerfInstrumentationReporter$PerfInstrumentationCollector {
    JsonElement getData();

    PerfInstrumentationTable$PerfMetric getMetric();
}
