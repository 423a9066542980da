/*
 * Runnable that passes a fixed test address through a chain of calls and gives the resulting value
 * to the registrar's httpClient. It then chains further calls on what comes back.
 */
package com.meltelio.spaceship.app.internalsettings;

import b.as;
import b.at;

import java.io.IOException;

final class FetchTestUrlTask implements Runnable {
    final ActionRegistrar actionRegistrar;

    FetchTestUrlTask(ActionRegistrar actionRegistrar) {
        this.actionRegistrar = actionRegistrar;
    }

    @Override
    public final void run() {
        as request = new at().a("http://www.cnn.com").b();
        // An IOException anywhere in this chain is caught below, so the task ends without throwing
        // to the executor that runs it.
        try {
            this.actionRegistrar.settings.httpClient.a(request).b().g().f();
        } catch (IOException e) {
            Object[] logArgs = {e.getMessage(), e};
        }
    }
}
