/*
 * Exposes a PacketContext as ConnectionMetadata by holding a reference back to it.
 */
package com.facebook.iorg.vpn;

import com.facebook.iorg.rules.ConnectionMetadata;

final class ContextListener implements ConnectionMetadata {
  final PacketContext context;

  ContextListener(PacketContext context) {
    this.context = context;
  }
}
