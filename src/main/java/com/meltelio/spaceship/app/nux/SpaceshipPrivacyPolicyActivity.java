/*
 * Full-screen text screen that shows the raw privacy_policy resource through
 * FullScreenTextActivity.
 */
package com.meltelio.spaceship.app.nux;

import com.facebook.R;

public class SpaceshipPrivacyPolicyActivity extends FullScreenTextActivity {
    @Override // com.meltelio.spaceship.app.nux.FullScreenTextActivity
    protected final int getTextResourceId() {
        return R.raw.privacy_policy;
    }
}
