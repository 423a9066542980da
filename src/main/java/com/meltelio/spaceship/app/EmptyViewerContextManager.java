package com.meltelio.spaceship.app;

import com.facebook.auth.viewercontext.ViewerContextManager;

/**
 * The viewer-context manager of an app that signs nobody in: it holds no viewer.
 */
public class EmptyViewerContextManager implements ViewerContextManager {
}
