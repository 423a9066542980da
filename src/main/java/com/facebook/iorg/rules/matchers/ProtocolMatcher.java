package com.facebook.iorg.rules.matchers;

import com.facebook.iorg.net.Connection;
import com.facebook.iorg.net.Protocol;

import java.util.Map;

/**
 * Matches the connections of one protocol.
 */
public final class ProtocolMatcher implements RuleMatcher {
  private final Protocol protocol;

  public ProtocolMatcher(Protocol protocol) {
    this.protocol = protocol;
  }

  @Override
  public boolean matches(Connection conn, Map<String, Object> annotations) {
    return conn.getProtocol() == protocol;
  }
}
