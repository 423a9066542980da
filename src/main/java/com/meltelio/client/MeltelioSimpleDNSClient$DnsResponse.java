package com.meltelio.client;

import com.google.common.base.Optional;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.annotation.Nullable;

public class MeltelioSimpleDNSClient$DnsResponse {
  private final MeltelioSimpleDNSClient$DnsResponseStatus status;
  private final Optional<InetAddress> address;

  MeltelioSimpleDNSClient$DnsResponse(MeltelioSimpleDNSClient$DnsResponseStatus status) {
    this(status, null);
  }

  private MeltelioSimpleDNSClient$DnsResponse(MeltelioSimpleDNSClient$DnsResponseStatus status, @Nullable InetAddress address) {
    this.status = status;
    this.address = Optional.fromNullable(address);
  }
  public static MeltelioSimpleDNSClient$DnsResponse fromTimeout(SocketTimeoutException e) {
    return new MeltelioSimpleDNSClient$DnsError(MeltelioSimpleDNSClient$DnsResponseStatus.TIMEOUT, e);
  }
  public static MeltelioSimpleDNSClient$DnsResponse fromWrongAnswer(IllegalStateException e) {
    return new MeltelioSimpleDNSClient$DnsError(MeltelioSimpleDNSClient$DnsResponseStatus.WRONG_ANSWER, e);
  }
  public static MeltelioSimpleDNSClient$DnsResponse fromIOException(IOException e) {
    return new MeltelioSimpleDNSClient$DnsError(MeltelioSimpleDNSClient$DnsResponseStatus.IO_ERROR, e);
  }
  public static MeltelioSimpleDNSClient$DnsResponse fromBuffer(byte[] buffer, short id) throws IOException {
    MeltelioSimpleDNSClient$DnsResponse response;
    InetAddress address = null;
    DataInputStream stream = null;
    try {
      stream = new DataInputStream(new ByteArrayInputStream(buffer));
      // fail on invalid responses
      if (stream.readShort() != id) throw new IllegalStateException("Wrong answer");
      MeltelioSimpleDNSClient$DnsResponseStatus status = MeltelioSimpleDNSClient$DnsResponseStatus.getResponseStatusFromRcode(stream.readShort() & 0xf);
      if (status != MeltelioSimpleDNSClient$DnsResponseStatus.SUCCESS) {
        // error responses carry no answer to parse
        return new MeltelioSimpleDNSClient$DnsResponse(status);
      }
      stream.readShort(); // n.questions
      stream.readShort(); // n.rrs
      stream.readShort(); // n. authority
      stream.readShort(); // additional rrs
      // skip the echoed question name up to its terminating zero byte
      while (true) {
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

      short datalen = stream.readShort(); // should be 4 for ipv4
      if (datalen < 0) throw new IOException("Invalid answer data length");
      byte[] addressBits = new byte[datalen]; 
      stream.read(addressBits, 0, datalen);
      // interpret the answer data as an address
      try {
        address = InetAddress.getByAddress(addressBits);
      }
      catch (UnknownHostException e) {
        // the address wasn't a valid address
      }
      response = new MeltelioSimpleDNSClient$DnsResponse(status, address);
    }
    finally {
      if (stream != null) stream.close();
    }
    return response;
  }
  public MeltelioSimpleDNSClient$DnsResponseStatus getStatus() {
    return status;
  }
  public Optional<InetAddress> getAddress() {
    return address;
  }
  public Optional<Exception> getException() {
    return Optional.absent();
  }
}
