/*
 * Supplies the receiver's two dependencies by resolving each one through accessors that take this
 * provider as the injector. It hands them to setDependencies in that method's argument order: the
 * logger first, then the experiment result manager.
 */
package com.meltelio.spaceship.app.nux;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.spaceship.experiments.SpaceshipExperimentsModule;

public class ReengagementNotificationReceiverAutoProvider extends AbstractComponentProvider<ReengagementNotificationReceiver> {
    @Override
    public void inject(ReengagementNotificationReceiver instance) {
        ReengagementNotificationReceiver.setDependencies(instance, MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_facebook_analytics2_logger_Analytics2Logger$x3E$xXXACCESS_METHOD(this), SpaceshipExperimentsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_experiments_SpaceshipExperimentResultManager$x3E$xXXACCESS_METHOD(this));
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by class alone, so any two instances compare equal.
        return o instanceof ReengagementNotificationReceiverAutoProvider;
    }
}
