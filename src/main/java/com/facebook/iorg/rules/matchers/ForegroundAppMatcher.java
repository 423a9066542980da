package com.facebook.iorg.rules.matchers;

import com.facebook.iorg.appid.AppResolver;
import com.facebook.iorg.appid.ForegroundChecker;
import com.facebook.iorg.appid.InstalledApp;
import com.facebook.iorg.net.Connection;

import java.util.Map;

/**
 * Matches the connections of the app in the foreground.
 */
public final class ForegroundAppMatcher implements RuleMatcher {
  private final AppResolver appResolver;
  private final ForegroundChecker foregroundChecker;

  public ForegroundAppMatcher(AppResolver appResolver, ForegroundChecker foregroundChecker) {
    this.appResolver = appResolver;
    this.foregroundChecker = foregroundChecker;
  }

  @Override
  public boolean matches(Connection conn, Map<String, Object> annotations) {
    InstalledApp app = AppMatcher.resolveApp(appResolver, conn, annotations);
    return app != null && foregroundChecker.isForeground(app);
  }
}
