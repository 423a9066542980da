/*
 * Assembles a NotificationManager from the application context, the event descriptor helper and a
 * Gson instance, plus Lazy handles to the event manager, analytics logger, experiment result
 * manager and general settings.
 */
package com.meltelio.spaceship.event;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.spaceship.common.CommonModule;
import com.meltelio.spaceship.experiments.SpaceshipExperimentsModule;
import com.meltelio.utils.UtilsModule;

public class NotificationManagerAutoProvider extends AbstractProvider<NotificationManager> {
  @Override
  public NotificationManager get() {
    // EventManager arrives here only as a Lazy handle, while EventManager's own provider passes
    // NotificationManager directly, so each of the two can reach the other; the other Lazy
    // arguments likewise hand over handles rather than built instances.
    return new NotificationManager(ApplicationContextProvider.getApplicationContext(this),
        EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventDescriptorHelper$xXXACCESS_METHOD(this),
        UtilsModule.$ul_$xXXcom_google_gson_Gson$xXXACCESS_METHOD(this),
        EventModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_event_EventManager$x3E$xXXACCESS_METHOD(this),
        MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_facebook_analytics2_logger_Analytics2Logger$x3E$xXXACCESS_METHOD(this),
        SpaceshipExperimentsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_experiments_SpaceshipExperimentResultManager$x3E$xXXACCESS_METHOD(this),
        CommonModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_common_GeneralSettings$x3E$xXXACCESS_METHOD(this));
  }
}
