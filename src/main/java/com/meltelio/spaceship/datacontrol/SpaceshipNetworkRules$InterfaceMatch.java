package com.meltelio.spaceship.datacontrol;

public enum SpaceshipNetworkRules$InterfaceMatch {
    ALL("all"),
    METERED("metered");

    /**
     * String form of each match: ALL is "all", METERED "metered".
     */
    public String value;

    SpaceshipNetworkRules$InterfaceMatch(String value) {
      this.value = value;
    }
  }
