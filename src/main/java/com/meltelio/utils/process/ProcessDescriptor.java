package com.meltelio.utils.process;

/**
 * A running process, known by its process (package) name.
 */
public interface ProcessDescriptor {
    String processName();
}
