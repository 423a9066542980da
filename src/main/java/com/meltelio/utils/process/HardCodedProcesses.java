package com.meltelio.utils.process;

import android.os.Process;

import com.google.common.collect.ImmutableList;
import com.meltelio.utils.ProcessWithUid;

/**
 * The system's own processes, which run under fixed uids and which some devices leave out of the list of
 * running processes that an app may read: the android package (the system uid) and the phone process.
 */
public final class HardCodedProcesses {
    private HardCodedProcesses() {
    }

    public static ImmutableList<ProcessWithUid> getProcesses() {
        return ImmutableList.of(new ProcessWithUid(Process.SYSTEM_UID, "android"), new ProcessWithUid(Process.PHONE_UID, "com.android.phone"));
    }
}
