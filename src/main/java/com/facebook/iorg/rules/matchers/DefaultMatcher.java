package com.facebook.iorg.rules.matchers;

import com.facebook.iorg.net.Connection;

import java.util.Map;

/**
 * Matches every connection: the matcher of a default rule.
 */
public final class DefaultMatcher implements RuleMatcher {
  public static final DefaultMatcher INSTANCE = new DefaultMatcher();

  private DefaultMatcher() {
  }

  @Override
  public boolean matches(Connection conn, Map<String, Object> annotations) {
    return true;
  }
}
