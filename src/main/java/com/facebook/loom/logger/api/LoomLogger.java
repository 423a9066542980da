/*
 * Reports a class load to the trace logger only while the volatile static flag is on and
 * TraceEvents reports 1024 as enabled; otherwise it returns -1 and logs nothing.
 */
package com.facebook.loom.logger.api;

import com.facebook.loom.core.TraceEvents;
import com.facebook.loom.logger.ClassLoadLogger;
import com.facebook.proguard.annotations.DoNotStrip;

@DoNotStrip
public final class LoomLogger {
  public static volatile boolean enabled = false;

  @DoNotStrip
  public static int classLoad(Class<?> klass) {
    if (!enabled || !TraceEvents.isEnabled(1024)) {
      return -1;
    }

    return ClassLoadLogger.logClassLoad(1024, klass, 0);
  }
}
