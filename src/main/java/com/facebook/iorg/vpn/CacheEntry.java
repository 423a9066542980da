/*
 * Looks up one socket hash code in the native TCP socket cache and unpacks the returned long into
 * an IPv4 address and a port. The getters throw VpnException when the lookup found nothing.
 */
package com.facebook.iorg.vpn;

import com.facebook.iorg.net.Ipv4Address;
import com.meltelio.zsp.NativeTcpSocketCache;

public final class CacheEntry {
  private boolean hasEntry;
  private Ipv4Address cacheKey;
  private int port;

  public CacheEntry(final int socketHashcode) {
    final long cacheEntry = NativeTcpSocketCache.getCacheEntry(socketHashcode);

    // Zero means no entry. Otherwise the upper 32 bits hold the address and the low 16 bits the
    // port: 0x0A00000100000050 gives address int 0x0A000001 and port 0x50 = 80.
    if (cacheEntry == 0) {
      this.hasEntry = false;
      this.cacheKey = null;
      this.port = 0;
    } else {
      this.hasEntry = true;
      this.cacheKey = new Ipv4Address((int) (cacheEntry >> 32));
      this.port = (int) (cacheEntry & 0x000000000000FFFF);
    }
  }

  public Ipv4Address getCacheKey() throws VpnException {
    if (this.hasEntry) {
      return this.cacheKey;
    }
    throw new VpnException("Tried to query an unset CacheEntry!");
  }

  public int getPort() throws VpnException {
    if (this.hasEntry) {
      return this.port;
    }
    throw new VpnException("Tried to query an unset CacheEntry!");
  }

  public boolean isSet() {
    return this.hasEntry;
  }
}
