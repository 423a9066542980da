// Stand-in for the public DNS server that the connection latency probes ask (MeltelioSimpleDNSClient's
// 8.8.8.8): a UDP DNS responder on this machine's loopback address, on a port chosen free when it starts. It
// answers each A query of the Internet class with one record that gives the name this machine's loopback
// address, any other question with no record, and keeps the names that it was asked. The app is pointed at it
// through its own DNS server setting (SharedPreferences "url", key "dns_server"), see pointAppAt.
package com.meltelio.backend;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class DnsServerStandIn implements Closeable {
    /** The app's DNS server setting: the key of UrlSettings.dnsServer() in the "url" preferences. */
    public static final String DNS_SERVER_KEY = "dns_server";
    private static final int TYPE_A = 1;
    private static final int CLASS_IN = 1;
    private static final int RCODE_FORMAT_ERROR = 1;

    private final DatagramSocket socket;
    private final List<String> askedNames = new ArrayList<>();

    private DnsServerStandIn(DatagramSocket socket) {
        this.socket = socket;
    }

    /** Starts a responder on the loopback address, on a free port. */
    public static DnsServerStandIn start() throws IOException {
        DnsServerStandIn server = new DnsServerStandIn(
                new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)));
        Thread thread = new Thread(server::serve, "dns-stand-in");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    /** The responder's address and port, e.g. 127.0.0.1:40123, in the form that the app's setting takes. */
    public String getAddress() {
        return socket.getLocalAddress().getHostAddress() + ":" + socket.getLocalPort();
    }

    /** Points the app's DNS server setting at this responder. */
    public void pointAppAt(Context context) {
        context.getApplicationContext().getSharedPreferences(BackendStandIn.URL_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(DNS_SERVER_KEY, getAddress()).commit();
    }

    /** The names of the questions that it answered, oldest first. */
    public synchronized List<String> getAskedNames() {
        return new ArrayList<>(askedNames);
    }

    @Override
    public void close() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[512];
        while (!socket.isClosed()) {
            DatagramPacket query = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(query);
                byte[] answer = answer(new DataInputStream(new ByteArrayInputStream(query.getData(), 0, query.getLength())));
                socket.send(new DatagramPacket(answer, answer.length, query.getSocketAddress()));
            } catch (IOException e) {
                // closed, or a packet too short to have a header: nothing to answer
            }
        }
    }

    private byte[] answer(DataInputStream in) throws IOException {
        int id = in.readUnsignedShort();
        int flags = in.readUnsignedShort();
        int questions = in.readUnsignedShort();
        in.skipBytes(6);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(id);
        // the question, as it was sent: its name's labels, its type and class
        ByteArrayOutputStream question = new ByteArrayOutputStream();
        StringBuilder name = new StringBuilder();
        int type;
        int questionClass;
        try {
            if (questions != 1) {
                throw new IOException("one question is expected, not " + questions);
            }
            for (int length = in.readUnsignedByte(); length > 0; length = in.readUnsignedByte()) {
                byte[] label = new byte[length];
                in.readFully(label);
                question.write(length);
                question.write(label);
                name.append(name.length() > 0 ? "." : "").append(new String(label, StandardCharsets.US_ASCII));
            }
            type = in.readUnsignedShort();
            questionClass = in.readUnsignedShort();
        } catch (IOException e) {
            // a response (QR) with the query's opcode and recursion flag, and no section
            out.writeShort(0x8000 | (flags & 0x7900) | RCODE_FORMAT_ERROR);
            out.writeLong(0);
            return bytes.toByteArray();
        }
        synchronized (this) {
            askedNames.add(name.toString());
        }
        boolean answered = type == TYPE_A && questionClass == CLASS_IN;
        // an authoritative response (QR, AA) with the query's opcode and recursion flag, no error
        out.writeShort(0x8400 | (flags & 0x7900));
        out.writeShort(1);
        out.writeShort(answered ? 1 : 0);
        out.writeInt(0);
        question.writeTo(out);
        out.writeByte(0);
        out.writeShort(type);
        out.writeShort(questionClass);
        if (answered) {
            out.writeShort(0xc00c); // the name, as a pointer to the question's
            out.writeShort(TYPE_A);
            out.writeShort(CLASS_IN);
            out.writeInt(60); // ttl
            byte[] address = InetAddress.getLoopbackAddress().getAddress();
            out.writeShort(address.length);
            out.write(address);
        }
        return bytes.toByteArray();
    }
}
