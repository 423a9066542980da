/*
 * Provider for ViewerContext whose get returns null on every call.
 */
package com.meltelio.spaceship.app;

import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.inject.AbstractProvider;

public class ViewerContextMethodAutoProvider extends AbstractProvider<ViewerContext> {
  @Override
  public ViewerContext get() {
    return null;
  }
}
