package com.facebook.iorg.rules.matchers;

import com.facebook.iorg.appid.AppResolver;
import com.facebook.iorg.appid.InstalledApp;
import com.facebook.iorg.net.Connection;
import com.facebook.iorg.rules.annotation.AnnotationKeys;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * Matches the connections made by one app.
 */
public final class AppMatcher implements RuleMatcher {
  private final AppResolver appResolver;
  private final InstalledApp app;

  public AppMatcher(AppResolver appResolver, InstalledApp app) {
    this.appResolver = appResolver;
    this.app = app;
  }

  @Override
  public boolean matches(Connection conn, Map<String, Object> annotations) {
    return app.equals(resolveApp(appResolver, conn, annotations));
  }

  /**
   * The app of the connection, resolved once per match and kept in the annotations.
   */
  @Nullable
  static InstalledApp resolveApp(
      AppResolver appResolver, Connection conn, Map<String, Object> annotations) {
    if (!annotations.containsKey(AnnotationKeys.INSTALLED_APP)) {
      annotations.put(AnnotationKeys.INSTALLED_APP, appResolver.findApp(conn));
    }
    return (InstalledApp) annotations.get(AnnotationKeys.INSTALLED_APP);
  }
}
