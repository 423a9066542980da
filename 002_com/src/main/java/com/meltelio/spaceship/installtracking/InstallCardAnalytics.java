package com.meltelio.spaceship.installtracking;

import com.facebook.analytics2.logger.c_2;

public class InstallCardAnalytics {
  public static final c_2 INSTALLED_APP_IS_HOGGER = c_2.a("onv_install_app", "onv_installed_app_is_hogger");
}
