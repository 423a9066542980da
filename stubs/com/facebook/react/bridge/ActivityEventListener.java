// Stand-in for React Native's ActivityEventListener: hears the results of the activities that native
// modules start for a result.
package com.facebook.react.bridge;

import android.content.Intent;

import javax.annotation.Nullable;

public interface ActivityEventListener {
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
}
