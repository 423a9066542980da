// Stand-in for Facebook's FbRelativeLayout (com.facebook.ui.compat, not published): the RelativeLayout that
// Facebook's layouts use.
package com.facebook.ui.compat.fbrelativelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FbRelativeLayout extends RelativeLayout {
    public FbRelativeLayout(Context context) {
        super(context);
    }

    public FbRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
