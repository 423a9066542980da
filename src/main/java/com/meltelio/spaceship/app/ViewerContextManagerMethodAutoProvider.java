/*
 * Provider that returns whatever SpaceshipModule.provideViewerContextManager gives, with no
 * dependencies passed.
 */
package com.meltelio.spaceship.app;

import com.facebook.auth.viewercontext.ViewerContextManager;
import com.facebook.inject.AbstractProvider;

public class ViewerContextManagerMethodAutoProvider extends AbstractProvider<ViewerContextManager> {
  @Override
  public ViewerContextManager get() {
    return SpaceshipModule.provideViewerContextManager();
  }
}
