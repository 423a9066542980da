package com.meltelio.k.table;

import com.facebook.common.stringformat.StringFormatUtil;

import org.a.a.b_2;

public final class VpnStateSample {

  public final b_2 time;
  public final boolean localOn;
  public final boolean remoteOn;
  public final boolean remoteChanged;

  public VpnStateSample(
      b_2 time,
      boolean isLocalOn,
      boolean isRemoteOn,
      boolean isRemoteChanged) {
    this.time = time;
    localOn = isLocalOn;
    remoteOn = isRemoteOn;
    remoteChanged = isRemoteChanged;
  }

  @Override
  public final String toString() {
    return StringFormatUtil.formatStrLocaleSafe(
        "%d: local: %s, remote: %s",
        time.d(), localOn, remoteOn);
  }
}
