package com.meltelio.utils;

import com.google.common.base.Predicate;
import com.meltelio.utils.process.ProcessDescriptor;

/**
 * Matches the processes whose process name is the given package name.
 */
final class ProcessNameMatcher implements Predicate<ProcessDescriptor> {
    private final String packageName;

    ProcessNameMatcher(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public final boolean apply(ProcessDescriptor process) {
        return this.packageName.equals(process.processName());
    }
}
