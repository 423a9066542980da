/*
 * Checked exception the detector reuses, overwriting its stack trace with the main thread's, to
 * log an ANR.
 */
package com.facebook.acra;

public class ANRException extends Exception {
  public ANRException() {
    super();
  }

  public ANRException(String detailMessage) {
    super(detailMessage);
  }
}
