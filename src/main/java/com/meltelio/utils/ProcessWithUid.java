/*
 * Pairs a uid with a process name in public final fields.
 */
package com.meltelio.utils;

public class ProcessWithUid {
  public final int uid;
  public final String processName;

  public ProcessWithUid(int uid, String processName) {
    this.uid = uid;
    this.processName = processName;
  }

}
