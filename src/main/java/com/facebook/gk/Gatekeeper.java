package com.facebook.gk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * If your quick experiment/feature gets approved, [put it in your codebase]
 * with an "on/off switch" around it (that will be controlled by the Gatekeeper framework).
 * Here's an example:
 * 
 *  public class FooManager () {
 *    private final GateKeeperBackend mGkBackend;
 *    public FooManager(GateKeeperBackend gkBackend) {
 *      mGkBackend = gkBackend;
 *    }
 *    
 *    public void doFoo() {
 *      if (mGkBackend.getGKStatus("debug_fooManager")) {
 *        logFoo();
 *      }
 *    }
 *    
 *    private void logFoo() {
 *      // do experimental logging
 *    }
 *  }
 *
 */
@Deprecated
@Retention(RetentionPolicy.CLASS)
public @interface Gatekeeper {

  /**
   * The gatekeeper type.
   */
  public String value();

}
