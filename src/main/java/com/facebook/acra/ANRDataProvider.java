package com.facebook.acra;

/**
 * Implementors of this interface are able to collect/provide data about the ANR state of execution.
 *
 * <p>NOTE: an application should provide an implementation of this interface. It provides a way to
 * collect and receive ANR state data
 */
public interface ANRDataProvider {

  /**
   * given a reference to an ErrorReporter, add additional details to the current reporter
   *
   * @param errorReporter errorReporter reference upon which the customization should be added
   */
  void provideStats(ErrorReporter errorReporter);

  /** Allows the provider to specify if the detector should be enabled */
  boolean shouldANRDetectorRun();

  /**
   * These flags are queried through the interface rather than fixed at construction, so an
   * implementation can answer from current configuration each time.
   */
  boolean shouldDedupDiskPersistence();

  boolean shouldCollectAndUploadANRReports();

  boolean shouldUploadSystemANRTraces();

  boolean shouldRunANRDetectorOnSecondaryProcs();

  /**
   * Callback that to update the state of the app. For example, to track enter/exit of the ANR state
   * of the app
   *
   * @param appIsInAnr boolean to indicate the state of the app, false to indicate non anr, true to
   *     indicate app in anr
   */
  void updateAnrState(boolean appIsInAnr);

  /** Returns the specific 'type' of detector to run. */
  int detectorToUse();

  /**
   * Soft error reporting function.
   *
   * @param category - type of report
   * @param t - throwable associated with the error
   */
  void reportSoftError(String category, Throwable t);
}
