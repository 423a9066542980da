/*
 * Click listener that dismisses its SessionEndedDialog; the dialog attaches it to its close
 * button.
 */
package com.meltelio.spaceship.app.views;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
  final SessionEndedDialog dialog;

  DismissClickListener(SessionEndedDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
  }
}
