package com.meltelio.storage.settings;

import android.content.SharedPreferences;

/**
 * Runs on a SimpleOption's executor after a set: writes the edit through to disk, then tells the option's listener.
 */
class ChangeNotificationTask implements Runnable {

    private final SimpleOption<?> option;
    private final SharedPreferences.Editor editor;
    private final Object oldValue;
    private final Object newValue;

    ChangeNotificationTask(SimpleOption<?> option, SharedPreferences.Editor editor, Object oldValue, Object newValue) {
        this.option = option;
        this.editor = editor;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    @Override
    public void run() {
        editor.commit();
        if (option.changeListener.isPresent()) {
            option.changeListener.get().change(option.key, oldValue, newValue);
        }
    }
}
