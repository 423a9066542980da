package com.facebook.acra;

/**
 * Interface exposed to ANRDetector by ANRReporter/StateMachine to be notified of various stages in
 * the ANRDetection cycle. Implementations should not block on the callback invocation.
 */
public interface ANRDetectorListener {
  void onStartANRDetect();

  /**
   * ANRDetector passes true when stuck. Only a newly detected ANR uses the returned field.
   */
  String onEndANRDetect(boolean ticked);

  void onStartANRDataCapture();

  void onEndANRDataCapture();
}
