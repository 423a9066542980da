package com.facebook.iorg.vpn;

import java.nio.ByteBuffer;

/**
 * Thread local buffer. One buffer is allocated per thread that requests a buffer.
 */
final class ThreadLocalBuffer extends ThreadLocal {
  @Override
  protected final Object initialValue() {
    return allocateBuffer();
  }

  private static ByteBuffer allocateBuffer() {
    // Each thread gets its own 8092-byte heap buffer on first get.
    return ByteBuffer.allocate(8092);
  }
}
