package com.facebook.iorg.vpn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.facebook.iorg.net.FlowKey;
import com.facebook.iorg.net.IpAddress;
import com.facebook.iorg.net.Ipv4Address;
import com.facebook.iorg.net.Protocol;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The packet code reads the packets that the native layer hands over and writes the ones that go back
 * to the tun device, as UdpRelayThread uses it.
 */
public class PacketTest {
  private static final Ipv4Address APP = new Ipv4Address(0xAC15275B); // 172.21.39.91
  private static final Ipv4Address SERVER = new Ipv4Address(0x08080808); // 8.8.8.8
  private static final byte[] PAYLOAD = "hello, dns".getBytes();

  /** The bytes of a UDP datagram as the tun device carries it, written by an independent encoder. */
  private static byte[] udpDatagram(int srcPort, int dstPort, byte[] payload) {
    ByteBuffer b = ByteBuffer.allocate(28 + payload.length);
    b.put((byte) 0x45).put((byte) 0).putShort((short) (28 + payload.length)).putInt(0)
        .put((byte) 64).put((byte) 17).putShort((short) 0).putInt(APP.value).putInt(SERVER.value);
    b.putShort((short) srcPort).putShort((short) dstPort).putShort((short) (8 + payload.length))
        .putShort((short) 0).put(payload);
    return b.array();
  }

  /** One's complement sum over the bytes; a region with a right checksum sums to 0xffff. */
  private static int onesSum(byte[] data, int from, int to) {
    long sum = 0;
    for (int i = from; i < to; i += 2) {
      int hi = data[i] & 0xff;
      int lo = i + 1 < to ? data[i + 1] & 0xff : 0;
      sum += (hi << 8) | lo;
    }
    while ((sum >> 16) != 0) {
      sum = (sum & 0xffff) + (sum >> 16);
    }
    return (int) sum;
  }

  private static byte[] writtenBytes(BasePacket packet) throws Exception {
    File file = File.createTempFile("tun", ".bin");
    try {
      try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
        FileChannel channel = out.getChannel();
        packet.writeTo(channel);
      }
      return Files.readAllBytes(file.toPath());
    } finally {
      file.delete();
    }
  }

  @Test
  public void readsAnOutgoingDatagram() {
    PacketContext context = new PacketContext();
    context.packetBuffer.clear();
    context.packetBuffer.put(udpDatagram(40000, 53, PAYLOAD));

    context.ipPacket.wrap(context.packetBuffer);
    context.udpKey.readAddresses();
    context.udpKey.cacheHash();

    assertSame(Protocol.UDP, context.ipPacket.getProtocol());
    assertEquals("172.21.39.91", context.ipPacket.getSourceAddress().getHostAddress());
    assertEquals("8.8.8.8", context.ipPacket.getDestAddress().getHostAddress());
    assertEquals(40000, context.ipPacket.getSourcePort());
    assertEquals(53, context.ipPacket.getDestPort());
    assertEquals(PAYLOAD.length, context.ipPacket.getPayloadLength());

    // The key read from the packet finds the session stored under the flow's own key.
    Map<FlowKey, String> sessions = new HashMap<>();
    sessions.put(new FlowKey(new Ipv4Address(APP.value), 40000, SERVER, 53, Protocol.UDP), "session");
    assertEquals("session", sessions.get(context.udpKey));

    // The payload view is what goes out on the session's socket.
    context.ipPacket.limitPayload(context.packetView);
    byte[] sent = new byte[context.packetView.remaining()];
    context.packetView.get(sent);
    assertArrayEquals(PAYLOAD, sent);
  }

  @Test
  public void writesTheReplyDatagram() throws Exception {
    PacketContext context = new PacketContext();
    byte[] reply = "answer".getBytes();
    context.packetBuffer.clear();
    context.packetBuffer.position(28);
    context.packetBuffer.put(reply);
    context.ipPacket.wrap(context.packetBuffer);
    context.ipPacket.writeHeader(SERVER, 53, APP, 40000);

    byte[] bytes = writtenBytes(context.ipPacket);
    assertEquals(28 + reply.length, bytes.length);
    ByteBuffer b = ByteBuffer.wrap(bytes);
    assertEquals(0x45, b.get(0));
    assertEquals(28 + reply.length, b.getShort(2));
    assertEquals(17, b.get(9));
    assertEquals(SERVER.value, b.getInt(12));
    assertEquals(APP.value, b.getInt(16));
    assertEquals(0xffff, onesSum(bytes, 0, 20));
    assertEquals(53, b.getShort(20));
    assertEquals(40000, b.getShort(22) & 0xffff);
    assertEquals(8 + reply.length, b.getShort(24));
    byte[] data = new byte[reply.length];
    System.arraycopy(bytes, 28, data, 0, reply.length);
    assertArrayEquals(reply, data);

    // UDP checksum: pseudo header (addresses, protocol, length) plus the datagram sums to 0xffff.
    ByteBuffer pseudo = ByteBuffer.allocate(12 + 8 + reply.length);
    pseudo.putInt(SERVER.value).putInt(APP.value).put((byte) 0).put((byte) 17)
        .putShort((short) (8 + reply.length)).put(bytes, 20, 8 + reply.length);
    assertEquals(0xffff, onesSum(pseudo.array(), 0, pseudo.capacity()));
  }

  @Test
  public void writesPortUnreachableForTheSentDatagram() throws Exception {
    PacketContext context = new PacketContext();
    // As UdpRelayThread.buildIcmpError: the datagram's headers, then the ICMP message around them.
    context.headerBuffer.position(context.headerBuffer.limit());
    context.ipPacket.wrap(context.headerBuffer);
    context.ipPacket.writeHeader(APP, 40000, SERVER, 53);
    context.headerBuffer.position(0);
    context.packetBuffer.clear();
    context.packetBuffer.position(28);
    context.packetBuffer.put(context.headerBuffer);
    context.icmpPacket.wrap(context.packetBuffer);
    context.icmpPacket.writeIcmpHeader(SERVER, APP, IcmpType.ICMP_DEST_UNREACH, IcmpCode.ICMP_PORT_UNREACH);

    byte[] bytes = writtenBytes(context.icmpPacket);
    assertEquals(56, bytes.length);
    ByteBuffer b = ByteBuffer.wrap(bytes);
    assertEquals(1, b.get(9));
    assertEquals(SERVER.value, b.getInt(12));
    assertEquals(APP.value, b.getInt(16));
    assertEquals(0xffff, onesSum(bytes, 0, 20));
    assertEquals(3, b.get(20));
    assertEquals(3, b.get(21));
    assertEquals(0xffff, onesSum(bytes, 20, 56));
    // The quoted datagram header names the flow that could not go.
    assertEquals(APP.value, b.getInt(28 + 12));
    assertEquals(SERVER.value, b.getInt(28 + 16));
    assertEquals(40000, b.getShort(48) & 0xffff);
    assertEquals(53, b.getShort(50));
  }

  @Test
  public void addressesCompareByTheirBytes() {
    IpAddress fromBytes = new com.facebook.iorg.packet.IpAddress(new byte[] {8, 8, 8, 8});
    assertEquals(SERVER, fromBytes);
    assertEquals(SERVER.hashCode(), fromBytes.hashCode());
    assertEquals("8.8.8.8", fromBytes.getHostAddress());
  }
}
