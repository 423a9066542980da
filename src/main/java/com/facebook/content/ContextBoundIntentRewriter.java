/*
 * Rewrites an intent for the launching context after validating that context, then returns the
 * same intent object it received.
 */
package com.facebook.content;

import android.content.Context;
import android.content.Intent;

import com.facebook.intents.launch.IntentTransformer;

final class ContextBoundIntentRewriter implements IntentTransformer {
  final ContentHandler owner;
  
  private ContextBoundIntentRewriter(ContentHandler owner) {
    this.owner = owner;
  }

  /**
   * The byte argument is unused; this constructor just calls the private one.
   */
  ContextBoundIntentRewriter(ContentHandler owner, byte accessMarker) {
    this(owner);
  }
  
  @Override
  public final Intent transform(Intent intent, Context context) {
    ContentHandler.validateContext(context);
    ContentHandler.rewriteIntentForContext(this.owner, intent, context);
    return intent;
  }
}
