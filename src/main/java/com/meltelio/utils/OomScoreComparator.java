package com.meltelio.utils;

import com.meltelio.utils.process.ProcessDescriptor;

import java.util.Comparator;

/**
 * Orders {@link ProcessWithOom}s by OOM score, lowest (most important to the system) first.
 */
final class OomScoreComparator implements Comparator<ProcessDescriptor> {
    OomScoreComparator() {
    }

    @Override
    public final int compare(ProcessDescriptor first, ProcessDescriptor second) {
        return Integer.compare(((ProcessWithOom) first).mOomScore, ((ProcessWithOom) second).mOomScore);
    }
}
