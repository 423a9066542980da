// Stand-in for Facebook's funnellogger FunnelDefinition: a funnel (a sequence of user actions that is
// tracked from its start to its end), by name; whether it ends when the user leaves the app.
package com.facebook.funnellogger;

public class FunnelDefinition {
    private final String name;
    private boolean shouldEndOnUserLeavingTheApp = true;

    public FunnelDefinition(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public FunnelDefinition setShouldEndOnUserLeavingTheApp(boolean shouldEndOnUserLeavingTheApp) {
        this.shouldEndOnUserLeavingTheApp = shouldEndOnUserLeavingTheApp;
        return this;
    }

    public boolean shouldEndOnUserLeavingTheApp() {
        return shouldEndOnUserLeavingTheApp;
    }
}
