/*
 * When the device is in the experiment, copies the fetched interstitial_content_type parameter
 * into the stored string params, and writes nothing when the parameter is absent.
 */
package com.meltelio.spaceship.experiments;

public class SpaceshipInterstitialExperiment extends SpaceshipExperimentBase {
  public static final String INTERSTITIAL_TYPE = "interstitial_content_type";
  
  @Override
  public void handle() {
    if (isInExperiment()) {
      String str = getParam("interstitial_content_type");
      if (str != null)
        putStringParam("interstitial_content_type", str); 
    } 
  }
}
