package com.meltelio.vpn.counting.networkstats;

/**
 * The factors that take the VPN's own traffic out of the apps' traffic: each app's received and sent bytes
 * are scaled by them.
 */
public final class Multipliers {
    public final double rxMultiplier;
    public final double txMultiplier;

    public Multipliers(double rxMultiplier, double txMultiplier) {
        this.rxMultiplier = rxMultiplier;
        this.txMultiplier = txMultiplier;
    }
}
