package com.meltelio.spaceship.datacontrol;

public interface SpaceshipNetworkRules$MonitoredApp$Callback {
      /**
       * Called with the monitored app that reached its limit.
       */
      void onAppReachedLimit(SpaceshipNetworkRules$MonitoredApp app);
    }
