/*
 * Full-screen text screen that shows the raw terms_of_service resource through
 * FullScreenTextActivity.
 */
package com.meltelio.spaceship.app.nux;

import com.facebook.R;

public class SpaceshipTosActivity extends FullScreenTextActivity {
    @Override // com.meltelio.spaceship.app.nux.FullScreenTextActivity
    protected final int getTextResourceId() {
        return R.raw.terms_of_service;
    }
}
