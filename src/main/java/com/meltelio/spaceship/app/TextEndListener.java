/*
 * Resets the protect page once its running text is cleared: on empty text it detaches the
 * animation-end callback, then calls resetState.
 */
package com.meltelio.spaceship.app;

import com.meltelio.spaceship.app.views.runningtexts.RunningTextListener;

 final class TextEndListener implements RunningTextListener {
  final ProtectPageView view;

  TextEndListener(ProtectPageView protectPageView) {
    this.view = protectPageView;
  }

  @Override
  public final void onTextChanged(CharSequence text) {
    if (text.toString().isEmpty()) {
      this.view.runningTextView.setOnAnimationEnd(null);
      this.view.resetState();
    }
  }
}
