package com.meltelio.collectors;

import com.facebook.common.stringformat.StringFormatUtil;
import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltelio.analytics.metrics.MetricType;

import java.io.File;
import java.io.IOException;

public final class CpuCollector implements Collector {

  /**
   * Resolved once when the class loads, so the path always names the current process.
   */
  private static final File procPidStatFile =
      new File(StringFormatUtil.formatStrLocaleSafe("/proc/%d/stat", android.os.Process.myPid()));
  private static final File deviceStatFile = new File("/proc/stat");

  @Override
  public JsonElement collect() {
    return buildReport();
  }

  private static JsonObject buildReport() {
    final JsonObject stats = new JsonObject();
    // Each helper writes keys under its own prefix, so either can be missing without affecting the
    // other.
    addProcessTimes(stats);
    addDeviceTimes(stats);
    return stats;
  }

  private static void addDeviceTimes(JsonObject report) {
    // The first number is the index of the user time, and the second one is
    // the system's.
    addTimes(report, deviceStatFile, 1, 3, "device");
  }

  private static void addProcessTimes(JsonObject report) {
    // The first number is the index of the user time, and the second one is
    // the system's.
    addTimes(report, procPidStatFile, 13, 14, "proc");
  }

  private static void addTimes(
      JsonObject report,
      File file,
      int userIndex,
      int systemIndex,
      String prefix) {
    // A missing file adds no keys for this prefix.
    if (!file.exists()) {
      return;
    }

    try {
      final String statTokens[] = Files.toString(file, Charsets.UTF_8).split("\\s+");

      // Time is listed in ticks in this file; each tick is counted as 10ms.
      final long ticksToMs = 10;

      if (statTokens.length >= Math.max(userIndex, systemIndex)) {
        // Ticks times 10, so 250 ticks becomes 2500 ms.
        final long userTime = ticksToMs * Long.parseLong(statTokens[userIndex]);
        final long systemTime =
            ticksToMs * Long.parseLong(statTokens[systemIndex]);
        // Keys look like "proc_user_time_ms" or "device_system_time_ms".
        report.addProperty(
            StringFormatUtil.formatStrLocaleSafe("%s_user_time_ms", prefix),
            userTime);
        report.addProperty(
            StringFormatUtil.formatStrLocaleSafe("%s_system_time_ms", prefix),
            systemTime);
      }
    } catch (IOException e) {
      // Cannot open the file, ignore it.
    }
  }

  @Override
  public MetricType getType() {
    return MetricType.CPU;
  }
}
