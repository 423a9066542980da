package com.meltelio.spaceship.event.action;

import java.util.Map;

import org.joda.time.Duration;

/**
 * The action of a freshly installed app's card: the card only tells about the app, so taking it changes
 * nothing until the user picks another action for the event.
 */
public class AppInstalledEventAction extends PackageAction {
    @Override
    public void inject() {
    }

    @Override
    public String getName() {
        return "AppInstalledEventAction";
    }

    @Override
    public void performAction(Map<String, String> additionalParameters) {
    }

    @Override
    public void revertAction() {
    }

    @Override
    public Duration getTimeOut() {
        return MAX_DURATION;
    }
}
