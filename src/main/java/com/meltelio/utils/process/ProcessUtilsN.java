package com.meltelio.utils.process;

import android.content.Context;

/**
 * From Nougat /proc shows only the app's own processes, so the ActivityManager's list is what can be read.
 */
public class ProcessUtilsN extends ProcessUtilsKitKat {
    public ProcessUtilsN(Context context) {
        super(context);
    }
}
