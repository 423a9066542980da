/*
 * Onboarding page that asks for the overlay permission. Continue logs a click, opens the overlay
 * settings, and, when the fragment is attached, schedules OverlayPermissionHelper to launch the
 * hosting activity's class after five minutes. The skip button on this layout is made visible and
 * wired to PermissionSkipClickListener. The helper is held as a Lazy and resolved through get()
 * only from onContinue.
 */
package com.meltelio.spaceship.app.nux;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.Lazy;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.analytics.logging.StructuredEvent;
import com.meltelio.spaceship.app.OverlayPermissionHelper;
import com.meltelio.spaceship.app.nux.onboarding.OnboardingFragment;
import com.meltelio.utils.PermissionUtils;

import javax.annotation.Nullable;

import org.joda.time.Duration;

public class PermissionRequestFragment extends OnboardingFragment {

    /**
     * Filled in onCreate; get() is called only in onContinue, and only while an activity is
     * attached.
     */
    @Inject
    private Lazy<OverlayPermissionHelper> pendingTaskProvider;

    private static final void injectMe(Context context, PermissionRequestFragment fragment) {
        if (UltralightConfig.enabled) {
            staticInjectMe(FbInjector.get(context), fragment);
        } else {
            staticInjectMe(FbInjector.get(context), fragment);
        }
    }

    private static void staticInjectMe(InjectorLike injector, PermissionRequestFragment fragment) {
        fragment.pendingTaskProvider = OverlayPermissionHelper.getLazyInstance(injector);
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        injectMe(getContext(), this);
    }

    @Override
    protected final boolean shouldLogClick() {
        // onContinue logs its own permission_request click, so this page answers false here.
        return false;
    }

    @Override
    protected final void onContinue() {
        analytics.log(new StructuredEvent("click", "button", "permission_request", "dooa"));
        PermissionUtils.openOverlaySettings(getActivity());
        // The relaunch target is the hosting activity's class, so scheduling is skipped when
        // getActivity() returns null.
        if (getActivity() != null) {
            // Duration.standardMinutes(5L) is five minutes, that is 300,000 ms.
            this.pendingTaskProvider.get().launchAfterDelay(Duration.standardMinutes(5L), getActivity().getClass());
        }
    }

    @Override
    protected final void setupContent(View view) {
        // Shows the skip button and routes it to PermissionSkipClickListener, which posts
        // PermissionSkipEvent for the hosting activity.
        View skipButton = view.findViewById(R.id.skip_button);
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setOnClickListener(new PermissionSkipClickListener(this));
        View continueButton = view.findViewById(R.id.continue_button);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) continueButton.getLayoutParams();
        // Zeroes only the continue button's top margin and keeps the left, right and bottom
        // margins. The cast needs the button's parent in nux_overlay_layout to be a LinearLayout,
        // or it throws ClassCastException.
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
        continueButton.setLayoutParams(layoutParams);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.nux_overlay_layout;
    }

    @Override
    protected final int getButtonTextResId() {
        return R.string.allow_permission;
    }

    /**
     * Both page callbacks build the same view event for the nux_permission screen and differ only
     * in which analytics method they call.
     */
    @Override
    public final void onPageSelected() {
        super.onPageSelected();
        analytics.logStructuredView(new StructuredEvent("view", "full_screen", null, getScreenName()));
    }

    @Override
    public final void onPageUnselected() {
        super.onPageUnselected();
        analytics.log(new StructuredEvent("view", "full_screen", null, getScreenName()));
    }

    /**
     * Fixed screen name shared by both page view events.
     */
    private static String getScreenName() {
        return "nux_permission";
    }
}
