/*
 * Tri-state approval; fromBoolean never yields UNKNOWN, and isUnapproved is false for it.
 */
package com.facebook.iorg.vpn;

public enum ApprovalState {
  UNKNOWN,
  APPROVED,
  UNAPPROVED;
  static ApprovalState fromBoolean(boolean b) {
    return b ? APPROVED : UNAPPROVED;
  }
  public final boolean isUnapproved() {
    return this == UNAPPROVED;
  }
}
