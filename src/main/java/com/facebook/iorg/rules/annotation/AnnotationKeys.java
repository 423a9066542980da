package com.facebook.iorg.rules.annotation;

/**
 * Keys of the annotations that rule matchers leave on a connection while it is matched.
 */
public final class AnnotationKeys {
  /**
   * The {@link com.facebook.iorg.appid.InstalledApp} that made the connection, once resolved.
   */
  public static final String INSTALLED_APP = AnnotationKeys.class.getName() + ".INSTALLED_APP_ANN";

  private AnnotationKeys() {
  }
}
