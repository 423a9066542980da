/*
 * Passes each intent to the owner's rewriteIntent with the given context and returns the same
 * object it received, without the context validation that ContextBoundIntentRewriter performs.
 */
package com.facebook.content;

import android.content.Context;
import android.content.Intent;

import com.facebook.intents.launch.IntentTransformer;

final class ContextIntentRewriter implements IntentTransformer {
  final ContentHandler owner;
  
  private ContextIntentRewriter(ContentHandler owner) {
    this.owner = owner;
  }

  ContextIntentRewriter(ContentHandler owner, byte accessMarker) {
    this(owner);
  }
  
  @Override
  public final Intent transform(Intent intent, Context context) {
    ContentHandler.rewriteIntent(this.owner, intent, context);
    return intent;
  }
}
