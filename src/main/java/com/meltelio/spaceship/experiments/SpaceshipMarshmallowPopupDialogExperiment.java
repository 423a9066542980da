/*
 * For devices in the experiment, forwards the dialog_content_version parameter as a stored string
 * param, and a missing value writes nothing.
 */
package com.meltelio.spaceship.experiments;

public class SpaceshipMarshmallowPopupDialogExperiment extends SpaceshipExperimentBase {
  public static final String DIALOG_CONTENT_VERSION = "dialog_content_version";
  
  @Override
  public void handle() {
    if (isInExperiment()) {
      String str = getParam("dialog_content_version");
      if (null != str)
        putStringParam("dialog_content_version", str); 
    } 
  }
}
