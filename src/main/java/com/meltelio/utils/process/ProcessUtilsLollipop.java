package com.meltelio.utils.process;

import android.content.Context;

/**
 * The ActivityManager's list on Lollipop, where many devices report only the caller's own processes;
 * NetworkModule then falls back to ProcessUtilsM.
 */
public class ProcessUtilsLollipop extends ProcessUtilsKitKat {
    public ProcessUtilsLollipop(Context context) {
        super(context);
    }
}
