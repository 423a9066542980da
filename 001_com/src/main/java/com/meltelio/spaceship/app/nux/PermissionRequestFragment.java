package com.meltelio.spaceship.app.nux;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.be;
import com.facebook.bf;
import com.facebook.bi;
import com.facebook.inject.FbInjector;
import com.facebook.inject.ao;
import com.facebook.inject.ar;
import com.facebook.ultralight.Inject;
import com.meltelio.analytics.events.UserInteractionEvent;
import com.meltelio.spaceship.app.OverlayPermissionHelper;
import com.meltelio.spaceship.app.nux.onboarding.NuxPageFragment;
import com.meltelio.utils.PermissionUtils;

import javax.annotation.Nullable;

public class PermissionRequestFragment extends NuxPageFragment {

    @Inject
    private ar<OverlayPermissionHelper> pendingTaskProvider;

    private static final void injectMe(Context context, PermissionRequestFragment fragment) {
        if (com.facebook.ultralight.d.a) {
            staticInjectMe(FbInjector.get(context), fragment);
        } else {
            FbInjector.a(PermissionRequestFragment.class, fragment, context);
        }
    }

    private static void staticInjectMe(ao injector, PermissionRequestFragment fragment) {
        fragment.pendingTaskProvider = OverlayPermissionHelper.getProvider(injector);
    }

    @Override
    public final void a(@Nullable Bundle bundle) {
        super.a(bundle);
        injectMe(m(), this);
    }

    @Override
    protected final boolean advancesOnContinue() {
        return false;
    }

    @Override
    protected final void onContinueClicked() {
        analyticsLogger.logEvent(new UserInteractionEvent("click", "button", "permission_request", "dooa"));
        PermissionUtils.requestPermission(m());
        if (n() != null) {
            this.pendingTaskProvider.a().schedule(org.a.a.m.c(5L), n().getClass());
        }
    }

    @Override
    protected final void setUpView(View view) {
        View skipButton = view.findViewById(be.skip_button);
        skipButton.setVisibility(0);
        skipButton.setOnClickListener(new PermissionSkipClickListener(this));
        View continueButton = view.findViewById(be.continue_button);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) continueButton.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
        continueButton.setLayoutParams(layoutParams);
    }

    @Override
    protected final int getLayoutResourceId() {
        return bf.nux_overlay_layout;
    }

    @Override
    protected final int getMessageResourceId() {
        return bi.allow_permission;
    }

    @Override
    public final void b() {
        super.b();
        analyticsLogger.startTimedEvent(new UserInteractionEvent("view", "full_screen", null, getScreenName()));
    }

    @Override
    public final void c() {
        super.c();
        analyticsLogger.endTimedEvent(new UserInteractionEvent("view", "full_screen", null, getScreenName()));
    }

    private static String getScreenName() {
        return "nux_permission";
    }
}
