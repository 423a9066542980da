/*
 * Reads the kernel's TCP socket tables, IPv4 first and then IPv6, and adds one entry per matching
 * line to a set the caller supplies. readConnections opens each table and closes it on both
 * success and failure, parseConnections matches each line against the pattern and builds a flow
 * key with uid and inode, and parseHexAddress restores the address byte order. I/O errors reach
 * the caller unchecked through sneakyThrow.
 */
package com.facebook.iorg.appid;

import com.facebook.common.util.HexUtil;
import com.facebook.iorg.net.AddressUtil;
import com.facebook.iorg.net.FlowKey;
import com.facebook.iorg.net.Protocol;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads TCP connection entries from /proc/net/tcp and /proc/net/tcp6.
 */
public final class TcpConnectionReader {

  /**
   * Lines whose first column is not numeric fail to match and are skipped; groups 2 to 5 hold hex
   * address and port, group 12 the uid and group 14 the inode.
   */
  private static final Pattern TCP_LINE_PATTERN = Pattern.compile(
      "^\\s*(\\d+):\\s+" + // Line number
          "(\\p{XDigit}+):(\\p{XDigit}+)\\s+" + // local_address
          "(\\p{XDigit}+):(\\p{XDigit}+)\\s+" + // remote_address
          "(\\p{XDigit}+)\\s+" + // st
          "(\\p{XDigit}+):(\\p{XDigit}+)\\s+" + // tx_queue : rx_queue
          "(\\p{XDigit}+):(\\p{XDigit}+)\\s+" + // tr : tm_when
          "(\\p{XDigit}+)\\s+" + // retransmit
          "(\\d+)\\s+" + // uid
          "(\\d+)\\s+" + // timeout
          "(\\d+)" + // inode
          ".*");

  /**
   * If reading the IPv4 table throws, the IPv6 table is never read.
   */
  public static void readAllConnections(TcpConnectionSet connSet) {
    readIpv4Connections(connSet);
    readIpv6Connections(connSet);
  }

  private static void readIpv4Connections(TcpConnectionSet connSet) {
    readConnections(connSet, "/proc/net/tcp");
  }

  private static void readIpv6Connections(TcpConnectionSet connSet) {
    readConnections(connSet, "/proc/net/tcp6");
  }

  private static void readConnections(TcpConnectionSet connSet, String procFile) {
    try {
      FileInputStream input = new FileInputStream(procFile);
      try {
        Reader reader = new InputStreamReader(input, Charset.forName("ISO-8859-1"));
        parseConnections(connSet, reader);
      } catch (Throwable error) {
        try {
          input.close();
        } catch (IOException e) {
          // Keep the original exception
        }
        throw error;
      }
      input.close();
    } catch (Throwable thrown) {
      // Lets checked exceptions such as FileNotFoundException escape although the method declares
      // none.
      throw sneakyThrow(thrown);
    }
  }

  private static void parseConnections(TcpConnectionSet connSet, Reader reader)
      throws IOException {
    BufferedReader bufReader = new BufferedReader(reader);
    String line = bufReader.readLine();
    while (line != null) {
      Matcher matcher = TCP_LINE_PATTERN.matcher(line);
      if (matcher.matches()) {
        try {
          // Ports are hex, so "0050" parses to 80.
          FlowKey key = new FlowKey(
              AddressUtil.fromInetAddress(
                  InetAddress.getByAddress(parseHexAddress(matcher.group(2)))),
              Integer.parseInt(matcher.group(3), 16),
              AddressUtil.fromInetAddress(
                  InetAddress.getByAddress(parseHexAddress(matcher.group(4)))),
              Integer.parseInt(matcher.group(5), 16),
              Protocol.TCP);
          // The uid and inode columns are decimal, so they are parsed without a radix.
          TcpConnectionInfo info = new TcpConnectionInfo(
              key,
              Integer.parseInt(matcher.group(12)),
              Integer.parseInt(matcher.group(14)));
          connSet.add(info);
        } catch (IOException e) {
          // Unknown host exception -> ignore the entry
        }
      }
      line = bufReader.readLine();
    }
  }

  private static byte[] parseHexAddress(String hexAddress) {
    // A length that is not a multiple of 4 throws IllegalArgumentException, which parseConnections
    // does not catch, so it ends the whole read.
    byte[] address = HexUtil.decodeHex(hexAddress);

    // To get endian swap (ipv6 addresses are written 4 byte at a time)
    if (address.length % 4 != 0) {
      throw new IllegalArgumentException(hexAddress);
    }
    // Each 4-byte word is reversed: "0100007F" decodes to 01 00 00 7F and becomes 7F 00 00 01,
    // which is 127.0.0.1.
    for (int i = 0; i < address.length; i += 4) {
      // Reverse the byte order of each 4-byte group
      swapBytes(address, i, i + 3);
      swapBytes(address, i + 1, i + 2);
    }
    return address;
  }

  private static void swapBytes(byte[] arr, int pos1, int pos2) {
    byte temp = arr[pos1];
    arr[pos1] = arr[pos2];
    arr[pos2] = temp;
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Declaring a RuntimeException return lets callers write "throw sneakyThrow(...)" to satisfy
    // flow analysis.
    throw (T) thrown;
  }
}
