/*
 * Defines the analytics event config named onv_install_app / onv_installed_app_is_hogger.
 */
package com.meltelio.spaceship.installtracking;

import com.facebook.analytics2.logger.EventConfig;

public class InstallCardAnalytics {
  public static final EventConfig INSTALLED_APP_IS_HOGGER = EventConfig.create("onv_install_app", "onv_installed_app_is_hogger");
}
