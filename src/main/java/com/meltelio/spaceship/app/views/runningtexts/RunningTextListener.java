package com.meltelio.spaceship.app.views.runningtexts;

/** Hears the text that a RunningTextView shows once it has run in. */
public interface RunningTextListener {
    void onTextChanged(CharSequence text);
}
