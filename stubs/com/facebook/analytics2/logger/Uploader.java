// Stand-in for Facebook's analytics2 Uploader: the app's class that sends a batch of logged events (JSON)
// to its backend. The logger makes it from its class, with a Context constructor if it has one.
package com.facebook.analytics2.logger;

import java.io.IOException;

public interface Uploader {
    void upload(String batch) throws IOException;
}
