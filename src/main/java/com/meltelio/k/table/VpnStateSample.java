package com.meltelio.k.table;

import com.facebook.common.stringformat.StringFormatUtil;

import org.joda.time.DateTime;

public final class VpnStateSample {

  public final DateTime time;
  public final boolean localOn;
  public final boolean remoteOn;
  public final boolean remoteChanged;

  public VpnStateSample(
      DateTime time,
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
        time.getMillis(), localOn, remoteOn);
  }
}
