// Stand-in for the AppCompat library's Toolbar (com.android.support:appcompat-v7, whose resources the app does
// not build): the platform Toolbar, which the activity takes as its action bar.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
