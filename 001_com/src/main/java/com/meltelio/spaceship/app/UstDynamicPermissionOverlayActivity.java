/*
 * Fills in the hooks of the shared permission overlay screen for the UST dialog. It supplies the
 * layout resource, finds each animation, toggle, background, image, parent and OK-button view by
 * id, hands over the permission handler, and provides the click-logging calls. onCreate lets the
 * base class run first, then injects the handler and analytics provider, then replaces the title
 * text with an HTML-parsed string resource. The three log hooks differ only in the button name
 * they send. All of them go through logDialogButtonClick, which reads the injected analytics
 * provider, so no hook may fire before injection has run.
 */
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

import com.facebook.analytics2.logger.c;
import com.facebook.inject.FbInjector;
import com.facebook.ui.compat.fbrelativelayout.FbRelativeLayout;
import com.facebook.ultralight.Inject;
import com.meltelio.utils.DeviceInfo2;
import com.meltelio.utils.PermissionHandler;
import com.meltelio.utils.PermissionOverlayActivity;

public class UstDynamicPermissionOverlayActivity extends PermissionOverlayActivity {
    /**
     * Built once when the class loads, from three fixed arguments, and shared by every click event
     * this screen logs.
     */
    private static final c overlayLogger =
            c.a("onv_spaceship", "onv_dialog_button_clicked", true);

    @Inject
    private OverlayDialogHelper permissionsHandler;

    @Inject
    private com.facebook.inject.ar<com.facebook.analytics2.logger.e> analyticsProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes after super.onCreate, so both fields are still null while the base class
        // sets itself up.
        injectMembers(this, this);

        // Overriding the text
        Spanned spannedDialogText = Html.fromHtml(getResources().getString(
                com.facebook.bi.permission_ust_dialog_title));
        ((TextView) findViewById(
                com.facebook.be.permission_ust_dialog_title_text)).
                setText(spannedDialogText);
    }

    @Override
    protected final int getLayoutResId() {
        return com.facebook.bf.ust_dynamic_permission_overlay;
    }

    @Override
    protected final void logOkButtonClick() {
        // Every hook sends the same dialog name; only the button name changes, here ok_button,
        // then image_click and layout_click below.
        logDialogButtonClick("permissions_ust_overlay_dialog", "ok_button");
    }

    @Override
    protected final void logImageClick() {
        logDialogButtonClick("permissions_ust_overlay_dialog", "image_click");
    }

    @Override
    protected final void logLayoutClick() {
        logDialogButtonClick("permissions_ust_overlay_dialog", "layout_click");
    }

    @Override
    protected final PermissionHandler getPermissionsHandler() {
        return permissionsHandler;
    }

    @Override
    protected final ImageView getListAnimationView() {
        // findViewById returns null when the id is not in the current content view, so each getter
        // needs the layout from getLayoutResId to be set.
        return (ImageView) findViewById(com.facebook.be.permission_ust_dialog_list_animation_view);
    }

    @Override
    protected final ImageView getHandAnimationView() {
        return (ImageView) findViewById(com.facebook.be.permission_ust_dialog_hand_animation_view);
    }

    @Override
    protected final ImageView getToggleView() {
        return (ImageView) findViewById(com.facebook.be.permission_ust_dialog_toggle);
    }

    @Override
    protected final ImageView getClickBackgroundView() {
        return (ImageView) findViewById(com.facebook.be.permission_ust_dialog_click_background);
    }

    @Override
    protected final ImageView getGrantPermImageView() {
        return (ImageView) findViewById(com.facebook.be.permission_ust_dialog_grant_perm_image);
    }

    @Override
    protected final FrameLayout getAnimationLayout() {
        return (FrameLayout) findViewById(com.facebook.be.permission_ust_dialog_animation_linear_layout);
    }

    @Override
    protected final RelativeLayout getLynxParentLayout() {
        // The cast needs the view with this id to be an FbRelativeLayout; any other RelativeLayout
        // would throw ClassCastException.
        return (FbRelativeLayout) findViewById(com.facebook.be.accessibility_lynx_parent_layout);
    }

    protected final Button getOkButton() {
        return (Button) findViewById(com.facebook.be.permissions_ok_button_dynamic);
    }

    private void logDialogButtonClick(String dialogName, String buttonName) {
        // The two parameters are added and e() is called only when a() on the built event returns
        // true; otherwise nothing more is done with it.
        com.facebook.analytics2.logger.bc logEvent = analyticsProvider.a().a(overlayLogger);
        if (logEvent.a()) {
            logEvent.b("dialog_name", dialogName);
            logEvent.b("dialog_button_name", buttonName);
            logEvent.e();
        }
    }

    private static final void injectMembers(Context context, UstDynamicPermissionOverlayActivity ustDynamicPermissionOverlayActivity) {
        // When the flag d.a is true, both fields are set directly through injectFields; otherwise
        // the class, instance and context go to FbInjector.a.
        if (com.facebook.ultralight.d.a) {
            UstDynamicPermissionOverlayActivity.injectFields(FbInjector.get(context), ustDynamicPermissionOverlayActivity);
        } else {
            FbInjector.a(UstDynamicPermissionOverlayActivity.class, ustDynamicPermissionOverlayActivity, context);
        }
    }

    private static void injectFields(com.facebook.inject.ao injector, UstDynamicPermissionOverlayActivity ustDynamicPermissionOverlayActivity) {
        ustDynamicPermissionOverlayActivity.permissionsHandler = OverlayDialogHelper.getFromInjector(injector);
        ustDynamicPermissionOverlayActivity.analyticsProvider = DeviceInfo2.getLoggerProvider(injector);
    }
}
