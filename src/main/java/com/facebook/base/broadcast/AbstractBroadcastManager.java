/*
 * Base for broadcast managers that keeps a receiver registry, which may be null and is set only by
 * subclass constructors.
 */
package com.facebook.base.broadcast;

import com.facebook.broadcast.registry.ReceiverRegistry;

import javax.annotation.Nullable;

public abstract class AbstractBroadcastManager implements BroadcastRegistry {

  private final ReceiverRegistry registry;

  protected AbstractBroadcastManager(@Nullable ReceiverRegistry registry) {
    this.registry = registry;
  }

}
