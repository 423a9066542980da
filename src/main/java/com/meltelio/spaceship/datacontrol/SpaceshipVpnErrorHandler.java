package com.meltelio.spaceship.datacontrol;

import com.facebook.iorg.vpn.UdpErrorHandler;
import com.facebook.ultralight.Inject;
import com.meltelio.utils.errors.SoftErrorHelper;

import java.io.IOException;
import java.util.ArrayDeque;

import org.b.a.u;

public class SpaceshipVpnErrorHandler implements UdpErrorHandler {

  private final SoftErrorHelper softErrorHelper;

  @Inject
  SpaceshipVpnErrorHandler(SoftErrorHelper softErrorHelper) {
    this.softErrorHelper = softErrorHelper;
  }

  private static final org.b.a.n retryInterval = org.b.a.n.b(1L);
  /**
   * Sized 51: up to 51 entries sit here before the oldest is removed.
   */
  private final ArrayDeque<u> recentErrors = new ArrayDeque<u>(51);

  @Override
  public void handleUdpError(IOException e, boolean shouldRetry) {
    // Retryable errors without EDESTADDRREQ are counted; all others are reported as soft errors.
    if (shouldRetry && !isDestAddrRequired(e)) {
      u currentTime = u.a();
      recentErrors.addFirst(currentTime);
      if (recentErrors.size() > 50) {
        if (recentErrors
            .removeLast()
            .a(retryInterval, 1)
            .a(currentTime)) {
          throw new RuntimeException(e);
        }
      }
    } else {
      softErrorHelper.reportSoftError("UDP error", e, 100);
    }
  }

  /**
   * A null message counts as not EDESTADDRREQ.
   */
  private static boolean isDestAddrRequired(IOException e) {
    return e.getMessage() != null &&
        e.getMessage().contains("EDESTADDRREQ");
  }
}
