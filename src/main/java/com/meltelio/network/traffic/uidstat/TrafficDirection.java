/*
 * Send and receive directions, each paired with the name of its file.
 */
package com.meltelio.network.traffic.uidstat;

public enum TrafficDirection {
    TX("tcp_snd"),
    RX("tcp_rcv");

    final String fileName;

    private TrafficDirection(String str) {
        this.fileName = str;
    }
}
