package com.meltelio.utils.process;

/**
 * A running process, known by its name.
 */
public interface ProcessIdentity {
    String getName();
}
