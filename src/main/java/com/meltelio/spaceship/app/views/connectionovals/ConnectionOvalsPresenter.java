package com.meltelio.spaceship.app.views.connectionovals;

/** What the connection ovals' centre does when it is tapped. */
public interface ConnectionOvalsPresenter {
    void onReset();
}
