package com.meltelio.client;

import com.google.common.base.Optional;
import com.google.common.net.HostAndPort;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

// sends UDP DNS A queries to 8.8.8.8:53
// (or to the server of the setting that is given, an address with an optional port, e.g. 127.0.0.1:5353)

public class MeltelioSimpleDNSClient {

  private static final byte[] serverAddress = new byte[] {8, 8, 8, 8};
  
  public static final int DNS_TIMEOUT = 30000; //ms

  // blocks until a response arrives or the socket read times out
  public static MeltelioSimpleDNSClient$DnsResponse resolveBlocking(DatagramSocket socket, String domain, short id, Optional<String> server) {
    MeltelioSimpleDNSClient$DnsResponse response;
    try {
      DatagramPacket query;
      socket.setSoTimeout(DNS_TIMEOUT);
      query = buildQuery(domain, id, server);

      socket.send(query);

      byte[] results = new byte[1024];
      DatagramPacket pack = new DatagramPacket(results, results.length);
      socket.receive(pack);
      response = MeltelioSimpleDNSClient$DnsResponse.fromBuffer(results, id);
    }
    catch (IllegalStateException e) {
      // wrong transaction id
      response = MeltelioSimpleDNSClient$DnsResponse.fromWrongAnswer(e);
    }
    catch (SocketTimeoutException e) {
      // our read timed out
      response = MeltelioSimpleDNSClient$DnsResponse.fromTimeout(e);
    }
    catch (IOException e) {
      response = MeltelioSimpleDNSClient$DnsResponse.fromIOException(e);
    }
    return response;
  }

  private static DatagramPacket buildQuery(String domain, short id, Optional<String> server) throws IOException {
    DataOutputStream output = null;
    ByteArrayOutputStream bytes = null;
    try {
      bytes = new ByteArrayOutputStream();
      output = new DataOutputStream(bytes);
      InetAddress address = InetAddress.getByAddress(serverAddress);
      int port = 53;
      if (server.isPresent()) {
        HostAndPort serverHostAndPort = HostAndPort.fromString(server.get()).withDefaultPort(port);
        address = InetAddress.getByName(serverHostAndPort.getHost());
        port = serverHostAndPort.getPort();
      }
      output.writeShort(id);
      output.writeShort(0); // standard query flag 0x0000
      output.writeShort(1); // number of questions
      output.writeShort(0);
      output.writeShort(0);
      output.writeShort(0);
      String[] domainTokens = domain.split("\\.");
      for (String s : domainTokens) {
        byte[] bytes2 = s.getBytes("UTF-8");
        output.writeByte(bytes2.length);
        output.write(bytes2);
      }
      // terminating zero, root domain
      output.writeByte(0);
      output.writeShort(1); // QTYPE
      output.writeShort(1); // QCLASS, internet class code
      byte[] buf = bytes.toByteArray();
      DatagramPacket theQuery = new DatagramPacket(buf, buf.length, address, port);
      return theQuery;
    }
    finally {
      if (bytes != null) bytes.close();
      if (output != null) output.close();
    }
  }
}
