/*
 * Holds a process id and a process name in two public final fields.
 */
package com.meltelio.utils;

public final class PidNamePair {
    public final int pid;
    public final String name;

    public PidNamePair(int pid, String name) {
        this.pid = pid;
        this.name = name;
    }
}
