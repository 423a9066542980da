package com.meltelio.background;

import android.content.Context;

import com.meltelio.ignition.Igniter;
import com.meltelio.scheduling.IntervalUploadGate;
import com.meltelio.scheduling.TaskScheduler;
import com.meltelio.utils.AndroidVersion;

import org.a.a.m;

public final class IgniteTask extends IntervalUploadGate {

  private final Igniter igniter;

  public static void schedule(Context context,
      TaskScheduler scheduler, Igniter igniter) {
    if (AndroidVersion.isServiceRestartEnabled()) {
      scheduler.addTasks(new IgniteTask(context, igniter));
    }
  }

  private IgniteTask(final Context context, final Igniter igniter) {
    super(context, "run_background_service",
        m.c(15L), m.c(15L));
    this.igniter = igniter;
  }

  @Override
  public final void execute() {
    if (!BackgroundService.isRunning()) {
      igniter.ignite();
    }
  }

}
