package com.facebook.iorg.appid;

/**
 * The system's own uids (android.os.Process), which make connections without an installed package.
 */
public enum SystemAppUid {
  ROOT(0),
  SYSTEM(1000),
  PHONE(1001),
  BLUETOOTH(1002),
  WIFI(1010),
  MEDIA(1013),
  VPN(1016),
  DRM(1019),
  NFC(1027),
  DNS(1051),
  SHELL(2000);

  public final int mUid;

  SystemAppUid(int uid) {
    this.mUid = uid;
  }
}
