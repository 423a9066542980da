/*
 * Runs all phases from one getPhases list: every start first, in list order, then every stop in
 * that same order.
 */
package com.meltelio.startup;

import java.util.List;

final class PhaseRunner implements Runnable
{
    final StartupPhaseRegistry source;

    PhaseRunner(final StartupPhaseRegistry source)
    {
        this.source = source;
    }

    @Override
    public final void run()
    {
        final List<StartupPhase> phases = source.getPhases();
        for (final StartupPhase startupPhase : phases)
        {
            startupPhase.start();
        }
        // Stops are not reversed, and an exception from any start leaves run before any phase is
        // stopped.
        for (final StartupPhase startupPhase : phases)
        {
            startupPhase.stop();
        }
    }
}
