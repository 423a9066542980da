package com.meltelio.spaceship.datacontrol;

/**
 * The states of the data saving mode: never used yet (the VPN was never turned on for it), off, on and
 * waiting for the local VPN, or paused.
 */
public enum DataSavingModeManager$DataSavingModeStates {
    VPN_NEVER_TURNED_ON,
    DISABLED,
    WAITING_FOR_VPN,
    PAUSED
}
