package com.meltelio.zsp;

/**
 * Connects to the native TCP socket cache.
 */
public class NativeTcpSocketCache {
  public static native long getCacheEntry(int remoteHostname);
}
