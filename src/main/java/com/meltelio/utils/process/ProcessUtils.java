package com.meltelio.utils.process;

import android.content.Context;

import com.meltelio.utils.ProcessWithUid;

import java.util.List;
import java.util.Set;

/**
 * Reads the processes that run on the device; NetworkModule picks the subclass that the Android
 * version allows.
 */
public abstract class ProcessUtils {
    protected final Context context;

    protected ProcessUtils(Context context) {
        this.context = context;
    }

    /** The app processes that this way of reading sees running. */
    public abstract List<ProcessWithUid> getRunningAppProcessInfos();

    /** The names of the processes that run in the foreground. */
    public abstract Set<String> getForegroundProcessNames();
}
