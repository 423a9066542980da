/*
 * Parameter experiment keyed by should_use_db_thread; SpaceshipExperiment maps
 * sessionless__spaceship_db_thread to this class.
 */
package com.meltelio.spaceship.experiments;

import com.meltelio.experiments.ParamExperiment;

public final class ShouldUseDbThreadExperiment extends ParamExperiment {

    public ShouldUseDbThreadExperiment() {
        super("should_use_db_thread");
    }
}
