// Stand-in for the sample of Facebook's shake library (com.facebook.shake, whose SensorSample the first commit
// lacks): the acceleration on the three axes that one sensor event reported.
package com.facebook.shake;

import android.hardware.SensorEvent;

final class SensorSample {
    float x;
    float y;
    float z;

    SensorSample(SensorEvent event) {
        update(event);
    }

    void update(SensorEvent event) {
        x = event.values[0];
        y = event.values[1];
        z = event.values[2];
    }
}
