/*
 * Configures the base update screen: updater_screen_out_of_date_text as content, the install title
 * hidden, and SpaceshipReactActivity as the install activity class.
 */
package com.meltelio.spaceship.app.selfupdate;

import android.app.Activity;

import com.facebook.R;
import com.meltelio.selfupdate.UpdateActivity;
import com.meltelio.spaceship.app.SpaceshipReactActivity;

public class SpaceshipSelfUpdateActivity extends UpdateActivity {
    @Override
    public final Class<? extends Activity> getInstallActivityClass() {
        return SpaceshipReactActivity.class;
    }

    @Override
    public final String getContentText() {
        return getString(R.string.updater_screen_out_of_date_text);
    }

    @Override
    public final boolean isInstallTitleVisible() {
        return false;
    }
}
