/*
 * Broadcast manager tied to a context and a permission string, both required, with an optional
 * receiver registry passed to the base class.
 */
package com.facebook.base.broadcast;

import android.content.Context;

import com.facebook.broadcast.registry.ReceiverRegistry;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

public class NamedBroadcastManager extends AbstractBroadcastManager {

  protected final Context context;
  protected final String permission;

  public NamedBroadcastManager(
      Context context,
      String permission,
      @Nullable ReceiverRegistry registry) {
    super(registry);
    // checkNotNull throws NullPointerException on a null argument, so a manager without a context
    // or permission is never built.
    this.context = Preconditions.checkNotNull(context);
    this.permission = Preconditions.checkNotNull(permission);
  }
}
