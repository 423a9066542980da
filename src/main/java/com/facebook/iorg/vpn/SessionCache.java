/*
 * LRU map from flow keys to UDP sessions that passes each removed session to the owning relay
 * thread.
 */
package com.facebook.iorg.vpn;

import android.util.LruCache;

import com.facebook.iorg.net.FlowKey;

final class SessionCache extends LruCache<FlowKey, UdpSession> {
  final UdpRelayThread owner;

  SessionCache(
      UdpRelayThread udpRelayThread,
      int maxEntries) {
    super(maxEntries);
    this.owner = udpRelayThread;
  }

  /**
   * LruCache calls this for evictions, explicit removals and replacements alike, and the evicted
   * flag is ignored.
   */
  @Override
  protected final void entryRemoved(
      boolean evicted, FlowKey key, UdpSession oldValue, UdpSession newValue) {
    evictEntry(oldValue);
  }

  private void evictEntry(UdpSession session) {
    owner.evictSession(session);
  }
}
