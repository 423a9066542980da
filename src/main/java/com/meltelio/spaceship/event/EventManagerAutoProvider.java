/*
 * Constructs an EventManager from collaborators pulled through the injector: the application
 * context, plus the action factory, notification manager, UI updater and descriptor helper exposed
 * by EventModule.
 */
package com.meltelio.spaceship.event;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;

public class EventManagerAutoProvider extends AbstractProvider<EventManager> {
  @Override
  public EventManager get() {
    // The provider itself is passed first as well as serving every lookup, and each get call
    // yields a new EventManager.
    return new EventManager(this, ApplicationContextProvider.getApplicationContext(this),
        EventModule.$ul_$xXXcom_meltelio_spaceship_event_action_EventActionFactory$xXXACCESS_METHOD(this),
        EventModule.$ul_$xXXcom_meltelio_spaceship_event_NotificationManager$xXXACCESS_METHOD(this),
        EventModule.$ul_$xXXcom_meltelio_spaceship_event_UIUpdater$xXXACCESS_METHOD(this),
        EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventDescriptorHelper$xXXACCESS_METHOD(this));
  }
}
