package com.meltelio.utils;

/**
 * Whether the database work runs on a thread of its own (an experiment decides it).
 */
public interface ThreadingConfig {
    boolean shouldUseDbThread();
}
