package com.meltelio.spaceship.app.nux;

import com.facebook.bh;

public class SpaceshipTosActivity extends FullScreenTextActivity {
    @Override // com.meltelio.spaceship.app.nux.FullScreenTextActivity
    protected final int getTextResourceId() {
        return bh.terms_of_service;
    }
}
