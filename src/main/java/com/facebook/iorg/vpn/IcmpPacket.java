package com.facebook.iorg.vpn;

import com.facebook.iorg.net.IpAddress;
import com.facebook.iorg.net.Protocol;

/**
 * An ICMP packet: its header follows the IP header, and its data runs to the buffer's position (for a
 * destination-unreachable message, the header and first 8 bytes of the packet that could not go).
 *
 0      7 8     15 16    23 24    31
 +--------+--------+--------+--------+
 |  Type  |  Code  |    Checksum     |
 +--------+--------+--------+--------+
 |             unused                |
 +--------+--------+--------+--------+
 */
public final class IcmpPacket extends BasePacket {

  public void writeIcmpHeader(
      final IpAddress sourceAddress,
      final IpAddress destAddress,
      final IcmpType type,
      final IcmpCode code) {
    writeIpHeader(sourceAddress, destAddress, Protocol.ICMP);
    final int offset = ipHeaderLength();
    buffer.put(offset + 0, type.value);
    buffer.put(offset + 1, code.value);
    buffer.putShort(offset + 2, (short) 0);
    buffer.putInt(offset + 4, 0);

    final byte[] data = new byte[getTotalLength() - offset];
    for (int i = 0; i < data.length; i++) {
      data[i] = buffer.get(offset + i);
    }
    buffer.putShort(offset + 2, checksum(data, data.length));
  }
}
