package com.meltelio.spaceship.app.nux;

import com.facebook.bh;

public class SpaceshipPrivacyPolicyActivity extends FullScreenTextActivity {
    @Override // com.meltelio.spaceship.app.nux.FullScreenTextActivity
    protected final int getTextResourceId() {
        return bh.privacy_policy;
    }
}
