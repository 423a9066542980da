/*
 * Reads cumulative CPU time for the current process and for the whole device from the Linux proc
 * stat files, and reports both as one JSON object under the CPU metric. getData fills a single
 * object through two helpers. Both helpers share addCpuTimes, which picks the user and system
 * fields by token position and converts them to milliseconds.
 */
package com.meltelio.perf;

import com.facebook.common.stringformat.StringFormatUtil;
import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.google.gson.JsonObject;
import com.meltelio.storage.table.PerfInstrumentationTable;

import java.io.File;
import java.io.IOException;

public class CpuCollector implements PerfInstrumentationReporter.PerfInstrumentationCollector {
    /**
     * The path is built with this process's pid once, at class load, so every later read sees the
     * same process.
     */
    private static final File procStatFile = new File(StringFormatUtil.formatStrLocaleSafe("/proc/%d/stat", Integer.valueOf(android.os.Process.myPid())));
    private static final File deviceStatFile = new File("/proc/stat");

    @Override
    public JsonObject getData() {
        JsonObject data = new JsonObject();
        addProcessCpuTimes(data);
        addDeviceCpuTimes(data);
        return data;
    }

    private static void addDeviceCpuTimes(JsonObject data) {
        // In the aggregate first line of /proc/stat, token 0 is the "cpu" label, 1 is user time
        // and 3 is system time, with nice at 2 in between.
        addCpuTimes(data, deviceStatFile, 1, 3, "device");
    }

    private static void addProcessCpuTimes(JsonObject data) {
        // In /proc/<pid>/stat, tokens 13 and 14 are utime and stime when counting the pid as token
        // 0.
        addCpuTimes(data, procStatFile, 13, 14, "proc");
    }

    private static void addCpuTimes(JsonObject data, File statFile, int userTimeLocationInFile, int systemTimeLocationInFile, String prefix) {
        // A missing file or a read IOException adds no keys, so the object may lack either pair.
        if (statFile.exists()) {
            try {
                // The whole file is split on whitespace, so only the leading tokens matter for the
                // fixed positions.
                String[] values = Files.toString(statFile, Charsets.UTF_8).split("\\s+");
                if (values.length >= Math.max(userTimeLocationInFile, systemTimeLocationInFile)) {
                    // The stat values are clock ticks; multiplied by 10 to report milliseconds
                    long userTimeMs = Long.parseLong(values[userTimeLocationInFile]) * 10;
                    long systemTimeMs = Long.parseLong(values[systemTimeLocationInFile]) * 10;
                    // For the prefix "proc" and 250 ticks, this adds proc_user_time_ms = 2500.
                    data.addProperty(StringFormatUtil.formatStrLocaleSafe("%s_user_time_ms", prefix), Long.valueOf(userTimeMs));
                    data.addProperty(StringFormatUtil.formatStrLocaleSafe("%s_system_time_ms", prefix), Long.valueOf(systemTimeMs));
                }
            } catch (IOException e) {
            }
        }
    }

    @Override
    public PerfInstrumentationTable.PerfMetric getMetric() {
        return PerfInstrumentationTable.PerfMetric.CPU;
    }
}
