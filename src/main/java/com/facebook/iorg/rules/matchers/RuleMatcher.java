package com.facebook.iorg.rules.matchers;

import com.facebook.iorg.net.Connection;

import java.util.Map;

/**
 * Decides whether a rule applies to a connection. Matchers may leave annotations on the connection for
 * the matchers after them and for the caller.
 */
public interface RuleMatcher {
  boolean matches(Connection conn, Map<String, Object> annotations);
}
