/*
 * Injectable class exposing one ViewerContext constant, built once when the class loads and then
 * shared by every caller that reads it.
 */
package com.meltelio.spaceship.app;

import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.auth.viewercontext.c;
import com.facebook.ultralight.Dependencies;
import com.facebook.ultralight.Inject;

@Dependencies
public class DefaultViewerContextProvider
    implements c
{

    public static final ViewerContext DEFAULT_VIEWER_CONTEXT = ViewerContext.newBuilder().a("0").b("").k();

    @Inject
    public DefaultViewerContextProvider()
    {
    }

}
