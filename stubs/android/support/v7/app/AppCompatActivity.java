// Stand-in for the AppCompat library's AppCompatActivity (com.android.support:appcompat-v7, whose AAR needs
// the unserved android.arch classes and its own resources): a FragmentActivity whose support action bar is
// the platform action bar of its window, when its theme has one, or of the toolbar that it is given.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    public ActionBar getSupportActionBar() {
        if (supportActionBar == null && getActionBar() != null) {
            supportActionBar = new PlatformActionBar(getActionBar());
        }
        return supportActionBar;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        supportActionBar = null;
    }

    /** The platform action bar under the support one. */
    private static final class PlatformActionBar extends ActionBar {
        private final android.app.ActionBar actionBar;

        PlatformActionBar(android.app.ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        @Override
        public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }

        @Override
        public void show() {
            actionBar.show();
        }
    }
}
