package com.meltelio.vpn.counting;

/**
 * The direction of counted bytes: read from the network or written to it.
 */
final class TrafficDirection {
    static final int READ = 0;
    static final int WRITE = 1;

    private TrafficDirection() {
    }
}
