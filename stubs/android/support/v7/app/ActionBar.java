// Stand-in for the AppCompat library's ActionBar (com.android.support:appcompat-v7, whose resources the app
// does not build): the activity's action bar, here the platform's one that AppCompatActivity wraps.
package android.support.v7.app;

public abstract class ActionBar {
    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

    public abstract void show();
}
