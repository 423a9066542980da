/*
 * Debug action that builds a request for a fixed test-file URL and passes it, together with a
 * SpeedTestCallback, through the container's injector field.
 */
package com.meltelio.spaceship.app.internalsettings;

import b.at;

final class SpeedTestTask implements Runnable {
    final ActionRegistrar registrar;

    SpeedTestTask(ActionRegistrar actionRegistrar) {
        this.registrar = actionRegistrar;
    }

    public final void run() {
        this.registrar.container.injector.a(new at().a("http://speedtest.ftp.otenet.gr/files/test10Mb.db").b()).a(new SpeedTestCallback(this));
    }
}
