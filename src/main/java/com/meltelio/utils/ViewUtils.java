package com.meltelio.utils;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.widget.TextView;

/**
 * View helpers of the app's screens: density-independent sizes, bullet points.
 */
public final class ViewUtils {
    private static final float BULLET_GAP_DP = 8.0f;

    private ViewUtils() {
    }

    /** The number of pixels that a size in dp takes on this device's screen. */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Shows the text view's text as a bullet point. */
    public static void applyBulletStyle(TextView textView) {
        CharSequence text = textView.getText();
        SpannableString bullet = new SpannableString(text);
        bullet.setSpan(new BulletSpan(dpToPx(BULLET_GAP_DP)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(bullet);
    }
}
