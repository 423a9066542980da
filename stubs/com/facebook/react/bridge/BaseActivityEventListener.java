// Stand-in for React Native's BaseActivityEventListener: an ActivityEventListener that ignores what its
// subclass does not override.
package com.facebook.react.bridge;

import android.content.Intent;

import javax.annotation.Nullable;

public abstract class BaseActivityEventListener implements ActivityEventListener {
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }
}
