package com.facebook.iorg.vpn;

/**
 * Receives the stats of each TCP session that went through a session handler with a tag: the app,
 * the tag, how long the session lasted, whether it was HTTPS, and the bytes sent and received.
 */
public interface NetworkType {
  void reportSession(
      String packageName,
      String tag,
      long durationMillis,
      boolean isHttps,
      int uploadBytes,
      int downloadBytes);
}
