package com.meltelio.utils;

import com.facebook.common.stringformat.StringFormatUtil;
import com.google.common.collect.Iterables;
import com.meltelio.utils.process.ProcessDescriptor;

import java.util.Comparator;

public class ProcessWithOom implements ProcessDescriptor {
    public final String mProcessName;
    public final int mOomScore;

    public ProcessWithOom(String processName, int oomScore) {
        mOomScore = oomScore;

        int indexOfColon = processName.indexOf(':');
        if (indexOfColon >= 0) {
            // keep only the part before the subprocess suffix
            mProcessName = processName.substring(0, indexOfColon);
        } else {
            mProcessName = processName;
        }
    }

    public static final Comparator<ProcessDescriptor> OOM_SCORE_BASED_COMPARATOR = new OomScoreComparator();

    /**
     * Checks if an app name is inside the given iterable
     *
     * @param processPackageNames Process package names to search from
     * @param packageName Package name to search
     * @return true if a process have the given package name.
     */
    public static boolean checkIfAppNameIsInIterable(Iterable<? extends ProcessDescriptor> processPackageNames, final String packageName) {
        return Iterables.any(processPackageNames, new ProcessNameMatcher(packageName));
    }

    @Override
    public String processName() {
        return mProcessName;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ProcessWithOom)) {
            return false;
        }
        return ((ProcessWithOom)other).mProcessName.equals(mProcessName);
    }

    @Override
    public int hashCode() {
        return mProcessName.hashCode();
    }

    @Override
    public String toString() {
        return StringFormatUtil.formatStrLocaleSafe(
            "Process name = %s, OOM score = %d", mProcessName, mOomScore);
    }
}
