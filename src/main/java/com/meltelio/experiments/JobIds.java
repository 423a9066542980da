/*
 * Job ids for enqueued work; the experiment service enqueues with 300.
 */
package com.meltelio.experiments;

public final class JobIds {

  public static int JOB_ID_PERIODIC = 100;
  public static int JOB_ID_USER_ACTION = 200;
  public static int JOB_ID_EXPERIMENTS = 300;
}
