/*
 * Completion callback for the speed-test request. The overload that receives an IOException does
 * nothing. The other reads the stream it gets from the response in 2048-byte chunks until read
 * returns 0 or -1, discarding the data.
 */
package com.meltelio.spaceship.app.internalsettings;

import b.ax;

import java.io.IOException;
import java.io.InputStream;

final class SpeedTestCallback implements b.i {
    final SpeedTestTask downloadTask;

    SpeedTestCallback(SpeedTestTask speedTestTask) {
        this.downloadTask = speedTestTask;
    }

    public final void a(b.g call, IOException e) {
    }

    public final void a(b.g call, ax response) {
        try {
            byte[] buffer = new byte[2048];
            InputStream stream = response.g().e();
            while (stream.read(buffer) > 0) {
            }
        } catch (Throwable t) {
            // rethrow never returns; the throw keyword only satisfies the compiler. The original
            // Throwable, checked or not, propagates unchanged.
            throw rethrow(t);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
