package com.facebook.iorg.vpn;

import com.facebook.iorg.net.IpAddress;
import com.facebook.iorg.net.Protocol;
import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;

/**
 * The Datagram header
 0      7 8     15 16    23 24    31
 +--------+--------+--------+--------+
 |     Source      |   Destination   |
 |      Port       |      Port       |
 +--------+--------+--------+--------+
 |                 |                 |
 |     Length      |    Checksum     |
 +--------+--------+--------+--------+
 |
 |          data octets ...
 +---------------- ...

 */
public final class UdpPacket extends BasePacket {

  public void writeHeader(
          final IpAddress sourceAddress, final int sourcePort,
          final IpAddress destAddress, final int destPort) {
    writeIpHeader(sourceAddress, destAddress, Protocol.UDP);
    writePorts(sourcePort, destPort);
  }

  private void writePorts(final int sourcePort, final int destPort) {
    final int offset = ipHeaderLength();
    buffer.putShort(offset + 0, (short) sourcePort);
    buffer.putShort(offset + 2, (short) destPort);
    short dataLength = (short) (buffer.position() - offset);
    buffer.putShort(offset + 4, dataLength);
    buffer.putShort(offset + 6, computeChecksum());
  }

  /*
   Checksum is the 16-bit one's complement of the one's complement sum of a
   pseudo header of information from the IP header, the UDP header, and the
   data,  padded  with zero octets  at the end (if  necessary)  to  make  a
   multiple of two octets.

   The pseudo  header  conceptually prefixed to the UDP header contains the
   source  address,  the destination  address,  the protocol,  and the  UDP
   length.   This information gives protection against misrouted datagrams.
   This checksum procedure is the same as is used in TCP.

             0      7 8     15 16    23 24    31
            +--------+--------+--------+--------+
            |          source address           |
            +--------+--------+--------+--------+
            |        destination address        |
            +--------+--------+--------+--------+
            |  zero  |protocol| UDP length      |
            +--------+--------+--------+--------+

   If the computed  checksum  is zero,  it is transmitted  as all ones (the
   equivalent  in one's complement  arithmetic).   An all zero  transmitted
   checksum  value means that the transmitter  generated  no checksum  (for
   debugging or for higher level protocols that don't care).
   */
  private short computeChecksum() {
    final byte[] data = new byte[getTotalLength() + 12 - ipHeaderLength()];
    // add sourceAddress to checksum (piece of the IpHeader)
    System.arraycopy(buffer.array(),
            12 /* src address position */, data, 0, 4);
    // add destAddress to checksum (piece of the IpHeader)
    System.arraycopy(buffer.array(),
            16 /* dest address position */, data, 4, 4);
    data[8] = 0;
    data[9] = Preconditions.checkNotNull(getProtocol()).value;
    // copy UDP length field
    System.arraycopy(buffer.array(), ipHeaderLength() + 4, data, 10, 2);
    // copy header and data, bounded by the packet's total length
    System.arraycopy(buffer.array(), ipHeaderLength(), data, 12,
            Math.max(0, Math.min(getLength(), data.length - 12)));
    // zero checksum field out
    data[18] = 0;
    data[19] = 0;

    return checksum(data, data.length);
  }

  public int getSourcePort() {
    return buffer.getShort(ipHeaderLength() + 0) & 0xffff;
  }

  public int getDestPort() {
    return buffer.getShort(ipHeaderLength() + 2) & 0xffff;
  }

  private int getLength() {
    return buffer.getShort(ipHeaderLength() + 4) & 0xffff;
  }

  public int getPayloadLength() {
    return getLength() - 8;
  }

  /**
   * Prepares a buffer to write the payload to the stream from the packet.
   */
  public void limitPayload(ByteBuffer buffer) {
    final int start = ipHeaderLength() + 8;
    int end = ipHeaderLength() + 8 + getLength() - 8;
    end = Math.min(end, Math.min(getTotalLength(), buffer.capacity()));
    buffer.limit(Math.max(end, start));
    buffer.position(start);
  }

  @Override
  public String toString() {
    return "UdpPacket" +
            "{src=" + getSourceAddress().getHostAddress() + ":" + getSourcePort() +
            " dst=" + getDestAddress().getHostAddress() + ":" + getDestPort() +
            " payload_length=" + getPayloadLength() +
            "}";
  }
}
