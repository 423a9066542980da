/*
 * Builds a new list of four fixed name strings in a set order on each call, so a caller may change
 * its copy freely.
 */
package com.facebook.gk;

import java.util.ArrayList;

public final class GkNameList {

  public static ArrayList<String> getNames() {
    ArrayList<String> arr = new ArrayList<String>(4);
    arr.add("android_appstatelogger_softerrors");
    arr.add("android_security_fb4a_intent_logging_outgoing");
    arr.add("enable_initialization_dispatcher");
    arr.add("is_employee");
    return arr;
  }
}
