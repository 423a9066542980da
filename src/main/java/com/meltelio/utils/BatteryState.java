/*
 * Four battery conditions covering power connection and charge level.
 */
package com.meltelio.utils;

public enum BatteryState
{
    CONNECTED, 
    DISCONNECTED, 
    LOW, 
    OKAY;
}
