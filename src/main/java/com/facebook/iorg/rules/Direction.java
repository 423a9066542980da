package com.facebook.iorg.rules;

public enum Direction {
  ANY,
  INBOUND, // towards the device
  OUTBOUND // originating from device
}
