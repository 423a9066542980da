package com.meltelio.spaceship.app;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.analytics2.logger.bc;
import com.facebook.analytics2.logger.c;
import com.facebook.bi;
import com.facebook.bm;
import com.facebook.inject.FbInjector;
import com.facebook.inject.au_2;
import com.facebook.ui.compat.fbrelativelayout.FbRelativeLayout;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.d;
import com.meltelio.utils.PermissionHelper;
import com.meltelio.utils.PermissionOverlayActivity;
import com.meltelio.utils.UtilsBindings;

public class UstDynamicPermissionOverlayActivity extends PermissionOverlayActivity {
    private static final c dialogClickEvent =
            c.a("onv_spaceship", "onv_dialog_button_clicked", true);

    @Inject
    private UsageStatsPermissionHelper permissionHelper;

    @Inject
    private au_2<com.facebook.analytics2.logger.e> analyticsLoggerProvider;

    private static final void injectMe(Context context, UstDynamicPermissionOverlayActivity activity) {
        if (d.a) {
            staticInjectMe(FbInjector.get(context), activity);
        } else {
            FbInjector.a(UstDynamicPermissionOverlayActivity.class, activity, context);
        }
    }

    private static void staticInjectMe(com.facebook.inject.ar injector, UstDynamicPermissionOverlayActivity activity) {
        activity.permissionHelper = UsageStatsPermissionHelper.getInstance(injector);
        activity.analyticsLoggerProvider = UtilsBindings.getAnalyticsLoggerLazy(injector);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectMe(this, this);
        Spanned title = Html.fromHtml(getResources().getString(bm.permission_ust_dialog_title));
        TextView dialogTitle = (TextView)findViewById(bi.permission_ust_dialog_title_text);
        dialogTitle.setText(title);
    }

    @Override
    protected final int getLayoutId() {
        return com.facebook.bj.ust_dynamic_permission_overlay;
    }

    @Override
    protected final void logOkButtonClick() {
        logDialogEvent("permissions_ust_overlay_dialog",
                "ok_button");
    }

    @Override
    protected final void logImageClick() {
        logDialogEvent("permissions_ust_overlay_dialog",
                "image_click");
    }

    @Override
    protected final void logLayoutClick() {
        logDialogEvent("permissions_ust_overlay_dialog",
                "layout_click");
    }

    @Override
    protected final PermissionHelper getPermissionHelper() {
        return permissionHelper;
    }

    @Override
    protected final ImageView getListAnimationView() {
        return (ImageView)findViewById(bi.permission_ust_dialog_list_animation_view);
    }

    @Override
    protected final ImageView getHandAnimationView() {
        return (ImageView)findViewById(bi.permission_ust_dialog_hand_animation_view);
    }

    @Override
    protected final ImageView getToggleView() {
        return (ImageView)findViewById(bi.permission_ust_dialog_toggle);
    }

    @Override
    protected final ImageView getClickBackgroundView() {
        return (ImageView)findViewById(bi.permission_ust_dialog_click_background);
    }

    @Override
    protected final ImageView getGrantPermImageView() {
        return (ImageView) findViewById(bi.permission_ust_dialog_grant_perm_image);
    }

    @Override
    protected final FrameLayout getAnimationLayout() {
        return (FrameLayout) findViewById(bi.permission_ust_dialog_animation_linear_layout);
    }

    @Override
    protected final RelativeLayout getRootLayout() {
        return (FbRelativeLayout) findViewById(bi.accessibility_lynx_parent_layout);
    }

    @Override
    protected final Button getOkButton() {
        return (Button) findViewById(bi.permissions_ok_button_dynamic);
    }

    private void logDialogEvent(String dialogName, String dialogButtonName) {
        bc event = analyticsLoggerProvider.a().a(dialogClickEvent);
        if(event.a()) {
            event.b("dialog_name", dialogName);
            event.b("dialog_button_name", dialogButtonName);
            event.e();
        }
    }
}
