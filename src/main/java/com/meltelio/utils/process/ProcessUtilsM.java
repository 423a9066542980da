package com.meltelio.utils.process;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.meltelio.utils.ProcessWithUid;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the running processes from /proc (each process's command line and uid), which up to Marshmallow
 * shows the processes of every app; a process whose uid belongs to no package is left out. A process
 * runs in the foreground when the kernel's out-of-memory adjustment for it is 0.
 */
public class ProcessUtilsM extends ProcessUtils {
    public ProcessUtilsM(Context context) {
        super(context);
    }

    @Override
    public List<ProcessWithUid> getRunningAppProcessInfos() {
        List<ProcessWithUid> processes = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        for (File processDir : getProcessDirs()) {
            try {
                String processName = readProcessName(processDir);
                int uid = readUid(new File(processDir, "status"));
                if (!processName.isEmpty() && uid >= 0 && packageManager.getPackagesForUid(uid) != null) {
                    processes.add(new ProcessWithUid(uid, processName));
                }
            } catch (IOException | NumberFormatException e) {
                // The process ended while it was read.
            }
        }
        return processes;
    }

    @Override
    public Set<String> getForegroundProcessNames() {
        Set<String> names = new HashSet<>();
        for (File processDir : getProcessDirs()) {
            try {
                String adjustment = Files.asCharSource(new File(processDir, "oom_score_adj"), Charsets.UTF_8).read().trim();
                if (Integer.parseInt(adjustment) == 0) {
                    names.add(readProcessName(processDir));
                }
            } catch (IOException | NumberFormatException e) {
                // The process ended while it was read.
            }
        }
        return names;
    }

    private static List<File> getProcessDirs() {
        List<File> processDirs = new ArrayList<>();
        File[] files = new File("/proc").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().matches("\\d+")) {
                    processDirs.add(file);
                }
            }
        }
        return processDirs;
    }

    private static String readProcessName(File processDir) throws IOException {
        String commandLine = Files.asCharSource(new File(processDir, "cmdline"), Charsets.UTF_8).read();
        int end = commandLine.indexOf('\0');
        return (end >= 0 ? commandLine.substring(0, end) : commandLine).trim();
    }

    private static int readUid(File statusFile) throws IOException {
        for (String line : Files.asCharSource(statusFile, Charsets.UTF_8).readLines()) {
            if (line.startsWith("Uid:")) {
                return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
            }
        }
        return -1;
    }
}
