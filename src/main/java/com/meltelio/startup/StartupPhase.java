/*
 * A unit of startup work that PhaseRunner starts and later stops.
 */
package com.meltelio.startup;

public interface StartupPhase
{

    public abstract void start();

    public abstract void stop();
}
