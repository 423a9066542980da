// Stand-in for Facebook's ViewerContextManager (com.facebook.auth.viewercontext, not published): what keeps the
// signed-in viewer's context. The app signs nobody in; nothing calls its members.
package com.facebook.auth.viewercontext;

public interface ViewerContextManager {
}
