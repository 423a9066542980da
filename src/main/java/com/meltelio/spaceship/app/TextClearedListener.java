/*
 * Moves the view on once its running text has been cleared.
 */
package com.meltelio.spaceship.app;

import com.meltelio.spaceship.app.views.runningtexts.RunningTextListener;

final class TextClearedListener implements RunningTextListener {
    final ProtectPageView view;

    TextClearedListener(ProtectPageView view) {
        this.view = view;
    }

    @Override
    public final void onTextCleared(CharSequence text) {
        // Non-empty text changes nothing; on empty text, the end callback is set to null before
        // proceed is called.
        if (text.toString().isEmpty()) {
            this.view.runningText.setOnAnimationEnd(null);
            this.view.proceed();
        }
    }
}
