/*
 * Maps each action kind to the EventAction subclass that implements it, so a kind can be turned
 * into its action class.
 */
package com.meltelio.spaceship.event.action;

public enum ActionType {
  METERED_DATA_BLOCK_EVENT_ACTION(MeteredDataBlockAction.class),
  METERED_BACKGROUND_DATA_BLOCK_EVENT_ACTION(MeteredBackgroundDataBlockAction.class),
  NOTIFY_AFTER_APP_USAGE_EVENT_ACTION(AppInForegroundEvent.class),
  ALL_DATA_BLOCK_EVENT_ACTION(AllDataBlockAction.class),
  ACTIVATE_VPN_FOR_APP_BLOCKING_EVENT_ACTION(ActivateVpnForAppBlockingAction.class);

  /**
   * Each constant's class is set once in the constructor and is fixed at compile time.
   */
  private final transient Class<? extends EventAction> mClass;

  ActionType(Class<? extends EventAction> cls) {
    this.mClass = cls;
  }

  /**
   * The bound on the type means every returned class is assignable to EventAction.
   */
  public final Class<? extends EventAction> getActionClass()
  {
    return this.mClass;
  }
}
