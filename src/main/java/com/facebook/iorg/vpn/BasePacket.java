package com.facebook.iorg.vpn;

import com.facebook.iorg.net.IpAddress;
import com.facebook.iorg.net.Ipv4Address;
import com.facebook.iorg.net.Protocol;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import javax.annotation.Nullable;

/**
 * An IPv4 packet in a buffer, the IP header at the buffer's start: reads the header's fields, and
 * writes the header of a packet that the VPN sends back to the tun device.
 */
public abstract class BasePacket {
  private static final int IP_HEADER_LENGTH = 20;

  protected ByteBuffer buffer;

  /**
   * Points this packet at the given buffer; the buffer is not moved.
   */
  public final void wrap(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  protected final int ipHeaderLength() {
    return (buffer.get(0) & 0x0f) * 4;
  }

  public final int getTotalLength() {
    return buffer.getShort(2) & 0xffff;
  }

  @Nullable
  public final Protocol getProtocol() {
    return Protocol.fromValue(buffer.get(9) & 0xff);
  }

  public final IpAddress getSourceAddress() {
    return new Ipv4Address(buffer.getInt(12));
  }

  public final IpAddress getDestAddress() {
    return new Ipv4Address(buffer.getInt(16));
  }

  /**
   * Writes a 20-byte IPv4 header for a packet that ends at the buffer's position.
   */
  protected final void writeIpHeader(IpAddress sourceAddress, IpAddress destAddress, Protocol protocol) {
    buffer.put(0, (byte) 0x45); // version 4, header length 5 words
    buffer.put(1, (byte) 0);
    buffer.putShort(2, (short) buffer.position());
    buffer.putShort(4, (short) 0); // identification
    buffer.putShort(6, (short) 0x4000); // don't fragment
    buffer.put(8, (byte) 64); // time to live
    buffer.put(9, protocol.value);
    buffer.putShort(10, (short) 0);
    putAddress(12, sourceAddress);
    putAddress(16, destAddress);

    byte[] header = new byte[IP_HEADER_LENGTH];
    for (int i = 0; i < IP_HEADER_LENGTH; i++) {
      header[i] = buffer.get(i);
    }
    buffer.putShort(10, checksum(header, IP_HEADER_LENGTH));
  }

  private void putAddress(int offset, IpAddress address) {
    byte[] bytes = IpAddress.toBytes(address);
    for (int i = 0; i < 4; i++) {
      buffer.put(offset + i, bytes[i]);
    }
  }

  /**
   * The internet checksum: the one's complement of the one's complement sum of the data's 16-bit
   * words, the data padded with a zero byte to an even length.
   */
  protected static short checksum(byte[] data, int length) {
    long sum = 0;
    int i = 0;
    while (i + 1 < length) {
      sum += ((data[i] & 0xff) << 8) | (data[i + 1] & 0xff);
      i += 2;
    }
    if (i < length) {
      sum += (data[i] & 0xff) << 8;
    }
    while ((sum >> 16) != 0) {
      sum = (sum & 0xffff) + (sum >> 16);
    }
    return (short) ~sum;
  }

  /**
   * Writes the whole packet, from the buffer's start to its total length, to the channel.
   */
  public final void writeTo(FileChannel channel) throws IOException {
    ByteBuffer packet = buffer.duplicate();
    packet.limit(getTotalLength());
    packet.position(0);
    while (packet.hasRemaining()) {
      channel.write(packet);
    }
  }
}
