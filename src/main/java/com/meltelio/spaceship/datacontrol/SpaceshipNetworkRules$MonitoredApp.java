package com.meltelio.spaceship.datacontrol;

public class SpaceshipNetworkRules$MonitoredApp {
    public SpaceshipNetworkRules$MonitoredApp(String packageName, org.joda.time.DateTime fromDate,
                        long limitBytes, SpaceshipNetworkRules$MonitoredApp$Callback callback) {
      mPackageName = packageName;
      mFromDate = fromDate;
      mLimitBytes = limitBytes;
      mCallback = callback;
    }
    public final String mPackageName;
    public final org.joda.time.DateTime mFromDate;
    // We need to compare triggered values to this.
    public final long mLimitBytes;
    public final SpaceshipNetworkRules$MonitoredApp$Callback mCallback;
  }
