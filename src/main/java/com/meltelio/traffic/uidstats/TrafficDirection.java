/*
 * Two traffic directions, each tied to a fixed file name string.
 */
package com.meltelio.traffic.uidstats;

public enum TrafficDirection {
    TX("tcp_snd"),
    RX("tcp_rcv");

    final String fileName;

    private TrafficDirection(String fileName) {

        this.fileName = fileName;
    }
}
