package com.meltelio.utils.process;

import android.app.ActivityManager;
import android.content.Context;

import com.meltelio.utils.ProcessWithUid;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the running processes from the ActivityManager, which up to KitKat reports those of every app.
 */
public class ProcessUtilsKitKat extends ProcessUtils {
    public ProcessUtilsKitKat(Context context) {
        super(context);
    }

    @Override
    public List<ProcessWithUid> getRunningAppProcessInfos() {
        List<ProcessWithUid> processes = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo info : getRunningProcesses()) {
            processes.add(new ProcessWithUid(info.uid, info.processName));
        }
        return processes;
    }

    @Override
    public Set<String> getForegroundProcessNames() {
        Set<String> names = new HashSet<>();
        for (ActivityManager.RunningAppProcessInfo info : getRunningProcesses()) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                names.add(info.processName);
            }
        }
        return names;
    }

    private List<ActivityManager.RunningAppProcessInfo> getRunningProcesses() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager == null ? null : activityManager.getRunningAppProcesses();
        return processes == null ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : processes;
    }
}
