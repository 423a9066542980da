/*
 * Runs the native TUN packet handler on its own thread over the given descriptor; stopTun asks the
 * native side to stop, and start-up exceptions simply end the thread.
 */
package com.facebook.iorg.vpn;

import android.annotation.TargetApi;
import android.os.ParcelFileDescriptor;

import com.meltelio.zsp.NativeTunPacketHandler;

@TargetApi(14)
public final class TunHandlerThread extends Thread {
  private ParcelFileDescriptor tunFd;

  public TunHandlerThread(final ParcelFileDescriptor tunDeviceFileDescriptor) {
    tunFd = tunDeviceFileDescriptor;
  }

  public static void stopTun() {
    NativeTunPacketHandler.stopTunHandling();
  }

  @Override
  public final void run() {
    try {
      NativeTunPacketHandler.startTunHandling(tunFd.getFd());
    } catch (final Exception e) {
    }
  }
}
