/*
 * Performs a single A-record DNS lookup over UDP against a fixed server. query builds the request
 * with buildQueryPacket, sends it on the caller's socket, waits for one reply and passes the bytes
 * to DnsResponse.parse, which checks them against the request id. Illegal-state, timeout and I/O
 * failures come back as DnsErrorResponse values rather than being thrown, so the caller reads a
 * status code in each of those cases.
 */
package com.meltelio.client;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

public final class DnsResolver {
    /**
     * Four-byte IPv4 address of the server that every query is sent to.
     */
    private static final byte[] dnsServerAddress = new byte[]{(byte) 8, (byte) 8, (byte) 8, (byte) 8};

    public static DnsResponse query(DatagramSocket socket, String host, short requestId) {
        try {
            // The timeout is 30 seconds, so a silent server surfaces as SocketTimeoutException and
            // a TIMEOUT status.
            socket.setSoTimeout(30000);
            socket.send(buildQueryPacket(host, requestId));
            // A reply longer than 1024 bytes is truncated by DatagramPacket, so parse only sees
            // its first 1024 bytes.
            byte[] responseData = new byte[1024];
            socket.receive(new DatagramPacket(responseData, responseData.length));
            return DnsResponse.parse(responseData, requestId);
        } catch (IllegalStateException e) {
            return DnsResponse.fromIllegalState(e);
        } catch (SocketTimeoutException e) {
            return DnsResponse.fromTimeout(e);
        } catch (IOException e) {
            return DnsResponse.fromIoException(e);
        }
    }

    private static DatagramPacket buildQueryPacket(String host, short requestId) throws IOException {
        DataOutputStream requestDataOutputStream = null;
        ByteArrayOutputStream requestDataByteArrayOutputStream = null;
        try {
            requestDataByteArrayOutputStream = new ByteArrayOutputStream();
            requestDataOutputStream = new DataOutputStream(requestDataByteArrayOutputStream);
            InetAddress serverAddress = InetAddress.getByAddress(dnsServerAddress);
            // Header in DNS wire format: the id, flags of zero, one question, and zero answer,
            // authority and additional records.
            requestDataOutputStream.writeShort(requestId);
            requestDataOutputStream.writeShort(0);
            requestDataOutputStream.writeShort(1);
            requestDataOutputStream.writeShort(0);
            requestDataOutputStream.writeShort(0);
            requestDataOutputStream.writeShort(0);

            // Each dot-separated part becomes a length byte followed by its UTF-8 bytes; for
            // example "a.bc" is written as 1,'a',2,'b','c' before the terminating zero.
            for (String segment : host.split("\\.")) {
                byte[] data = segment.getBytes("UTF-8");
                requestDataOutputStream.writeByte(data.length);
                requestDataOutputStream.write(data);
            }

            // The zero-length root label ends the name. Type 1 and class 1 then ask for an IPv4
            // address record in the Internet class.
            requestDataOutputStream.writeByte(0);
            requestDataOutputStream.writeShort(1);
            requestDataOutputStream.writeShort(1);
            byte[] requestData = requestDataByteArrayOutputStream.toByteArray();
            // Port 53 is the standard DNS port.
            return new DatagramPacket(requestData, requestData.length, serverAddress, 53);
        } finally {
            if (requestDataByteArrayOutputStream != null) {
                requestDataByteArrayOutputStream.close();
            }
            if (requestDataOutputStream != null) {
                requestDataOutputStream.close();
            }
        }
    }
}
