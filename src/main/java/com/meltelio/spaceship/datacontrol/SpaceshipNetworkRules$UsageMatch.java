package com.meltelio.spaceship.datacontrol;

public enum SpaceshipNetworkRules$UsageMatch {
    ALL("all"),
    BACKGROUND("background");

    /**
     * String form of each match: ALL is "all", BACKGROUND "background".
     */
    public String value;
    
    SpaceshipNetworkRules$UsageMatch(String value) {
      this.value = value;
    }
  }
