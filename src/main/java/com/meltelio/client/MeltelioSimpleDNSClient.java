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
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.UnknownHostException;
import javax.annotation.Nullable;

// sends UDP DNS A queries to 8.8.8.8:53
// (or to the server of the setting that is given, an address with an optional port, e.g. 127.0.0.1:5353)

public class MeltelioSimpleDNSClient {

  /**
   * Default resolver when no server setting is given; getByAddress on these four bytes builds an
   * IPv4 address without any lookup.
   */
  private static final byte[] serverAddress = new byte[] {8, 8, 8, 8};
  
  /**
   * Applied through setSoTimeout, so it limits how long the receive call waits.
   */
  public static final int DNS_TIMEOUT = 30000; //ms

  // blocks until a response arrives or the socket read times out
  public static DnsResponse resolveBlocking(DatagramSocket socket, String domain, short id, Optional<String> server) {
    DnsResponse response;
    try {
      DatagramPacket query;
      // The timeout stays set on the socket after this method returns, so other users of a shared
      // socket also get 30 seconds.
      socket.setSoTimeout(DNS_TIMEOUT);
      query = buildQuery(domain, id, server);

      socket.send(query);

      byte[] results = new byte[1024];
      DatagramPacket pack = new DatagramPacket(results, results.length);
      // One datagram is read into the 1024-byte buffer; bytes beyond 1024 are dropped, and unused
      // space stays zero for the parser.
      socket.receive(pack);
      response = DnsResponse.fromBuffer(results, id);
    }
    catch (IllegalStateException e) {
      // wrong transaction id
      response = DnsResponse.fromWrongAnswer(e);
    }
    catch (SocketTimeoutException e) {
      // our read timed out
      response = DnsResponse.fromTimeout(e);
    }
    catch (IOException e) {
      // SocketTimeoutException is an IOException, so it has to be caught first; this branch also
      // gets UnknownHostException for a bad server host and EOFException when fromBuffer reads
      // past the buffer.
      response = DnsResponse.fromIOException(e);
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
      // Twelve-byte header: id, flags, then question, answer, authority and additional counts,
      // each a big-endian short.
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

  /**
   * Failure response from the factories below: status TIMEOUT, IO_ERROR or WRONG_ANSWER, address
   * always absent, and getException returns the caught exception.
   */
  public static class DnsError extends DnsResponse {
    private final Exception cause;

    DnsError(DnsResponseStatus status, Exception cause) {
      super(status);
      this.cause = cause;
    }
    @Override
    public Optional<Exception> getException() {
      // Optional.of rejects null, so cause must be non-null; each factory passes the exception it
      // caught.
      return Optional.of(cause);
    }
  }

  public static class DnsResponse {
    private final DnsResponseStatus status;
    private final Optional<InetAddress> address;

    DnsResponse(DnsResponseStatus status) {
      this(status, null);
    }

    private DnsResponse(DnsResponseStatus status, @Nullable InetAddress address) {
      this.status = status;
      this.address = Optional.fromNullable(address);
    }
    public static DnsResponse fromTimeout(SocketTimeoutException e) {
      return new DnsError(DnsResponseStatus.TIMEOUT, e);
    }
    public static DnsResponse fromWrongAnswer(IllegalStateException e) {
      return new DnsError(DnsResponseStatus.WRONG_ANSWER, e);
    }
    public static DnsResponse fromIOException(IOException e) {
      return new DnsError(DnsResponseStatus.IO_ERROR, e);
    }
    public static DnsResponse fromBuffer(byte[] buffer, short id) throws IOException {
      DnsResponse response;
      InetAddress address = null;
      DataInputStream stream = null;
      try {
        stream = new DataInputStream(new ByteArrayInputStream(buffer));
        // fail on invalid responses
        if (stream.readShort() != id) throw new IllegalStateException("Wrong answer");
        // The rcode is the low four bits of the flags word, e.g. flags 0x8183 gives 3 and
        // NAME_FAILURE.
        DnsResponseStatus status = DnsResponseStatus.getResponseStatusFromRcode(stream.readShort() & 0xf);
        if (status != DnsResponseStatus.SUCCESS) {
          // error responses carry no answer to parse
          return new DnsResponse(status);
        }
        // The counts are only skipped; the first answer is taken to follow the single question
        // directly.
        stream.readShort(); // n.questions
        stream.readShort(); // n.rrs
        stream.readShort(); // n. authority
        stream.readShort(); // additional rrs
        // skip the echoed question name up to its terminating zero byte
        while (true) {
          // Bytes are signed, so a 0xC0 pointer byte reads as -64 and, like the zero terminator,
          // ends the loop; label bytes are read only to advance the stream.
          byte n = stream.readByte(); // str length, or 192 if compressed
          if (n > 0) {
            byte[] buf = new byte[n];
            for (int i = 0; i < n; i++) {
              buf[i] = stream.readByte();
            }
          }
          else {
            break;
          }
        }
        stream.readShort(); // type, should be 0x0001 (A)
        stream.readShort(); // class, should be 0x0001 (IN)
        stream.readShort(); // name, 192 (compressed)
        stream.readShort(); // type, ipv4 address
        stream.readShort(); // class, internet class code

        stream.readInt(); //ttl

        // A length above 32767 reads as negative and is rejected before the array is allocated.
        short datalen = stream.readShort(); // should be 4 for ipv4
        if (datalen < 0) throw new IOException("Invalid answer data length");
        byte[] addressBits = new byte[datalen]; 
        stream.read(addressBits, 0, datalen);
        // interpret the answer data as an address
        try {
          // getByAddress accepts only 4 bytes (IPv4) or 16 bytes (IPv6); any other length leaves
          // address null, giving SUCCESS with no address.
          address = InetAddress.getByAddress(addressBits);
        }
        catch (UnknownHostException e) {
          // the address wasn't a valid address
        }
        response = new DnsResponse(status, address);
      }
      finally {
        if (stream != null) stream.close();
      }
      return response;
    }
    public DnsResponseStatus getStatus() {
      return status;
    }
    public Optional<InetAddress> getAddress() {
      return address;
    }
    public Optional<Exception> getException() {
      return Optional.absent();
    }
  }

  public static enum DnsResponseStatus {
    SUCCESS, FORMAT_ERROR, SERVER_FAILURE, NAME_FAILURE, NOT_IMPLEMENTED, REFUSED, TIMEOUT, IO_ERROR, WRONG_ANSWER, UNKNOWN;

    /**
     * Maps rcodes 0 to 5 to their statuses and 6 to 15 to UNKNOWN; TIMEOUT, IO_ERROR and
     * WRONG_ANSWER come only from client-side failures.
     */
    static DnsResponseStatus getResponseStatusFromRcode(int rcode) {
      switch (rcode) {
        case 0: return DnsResponseStatus.SUCCESS;
        case 1: return DnsResponseStatus.FORMAT_ERROR;
        case 2: return DnsResponseStatus.SERVER_FAILURE;
        case 3: return DnsResponseStatus.NAME_FAILURE;
        case 4: return DnsResponseStatus.NOT_IMPLEMENTED;
        case 5: return DnsResponseStatus.REFUSED;
        default:
          return DnsResponseStatus.UNKNOWN;
      }
    }
  }
}
