/*
 * Supplies what PermissionOverlayActivity asks its subclasses for: a layout id, lookups of its
 * image, layout and button views by id, DynamicPermissionOverlayHint as the FloatingOverlay, and
 * click logging hooks. onCreate injects the helper and an analytics logger holder, then sets the
 * dialog title from an HTML string resource. Each of the three logging hooks sends one event
 * naming the same dialog and a different button.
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

import com.facebook.R;
import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.analytics2.logger.EventConfig;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.Lazy;
import com.facebook.inject.LazyFactory;
import com.facebook.ui.compat.fbrelativelayout.FbRelativeLayout;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.utils.FloatingOverlay;
import com.meltelio.utils.PermissionOverlayActivity;

public class UstDynamicPermissionOverlayActivity extends PermissionOverlayActivity {
    private static final EventConfig dialogClickEvent =
            EventConfig.create("onv_spaceship", "onv_dialog_button_clicked", true);

    @Inject
    private DynamicPermissionOverlayHint permissionHelper;

    @Inject
    private Lazy<Analytics2Logger> analyticsLoggerProvider;

    private static final void injectMe(Context context, UstDynamicPermissionOverlayActivity activity) {
        if (UltralightConfig.enabled) {
            staticInjectMe(FbInjector.get(context), activity);
        } else {
            staticInjectMe(FbInjector.get(context), activity);
        }
    }

    private static void staticInjectMe(InjectorLike injector, UstDynamicPermissionOverlayActivity activity) {
        activity.permissionHelper = DynamicPermissionOverlayHint.getInstance(injector);
        activity.analyticsLoggerProvider = LazyFactory.create(UltralightIds.ANALYTICS2_LOGGER, injector);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so both injected fields are null until this point.
        injectMe(this, this);
        // Html.fromHtml turns markup in the string resource into styled spans for the TextView.
        // findViewById returns null if the current layout lacks that id.
        Spanned title = Html.fromHtml(getResources().getString(R.string.permission_ust_dialog_title));
        TextView dialogTitle = (TextView)findViewById(R.id.permission_ust_dialog_title_text);
        dialogTitle.setText(title);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ust_dynamic_permission_overlay;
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
    protected final FloatingOverlay getPermissionHelper() {
        return permissionHelper;
    }

    @Override
    protected final ImageView getListAnimationView() {
        return (ImageView)findViewById(R.id.permission_ust_dialog_list_animation_view);
    }

    @Override
    protected final ImageView getHandAnimationView() {
        return (ImageView)findViewById(R.id.permission_ust_dialog_hand_animation_view);
    }

    @Override
    protected final ImageView getToggleView() {
        return (ImageView)findViewById(R.id.permission_ust_dialog_toggle);
    }

    @Override
    protected final ImageView getClickBackgroundView() {
        return (ImageView)findViewById(R.id.permission_ust_dialog_click_background);
    }

    @Override
    protected final ImageView getGrantPermImageView() {
        return (ImageView) findViewById(R.id.permission_ust_dialog_grant_perm_image);
    }

    @Override
    protected final FrameLayout getAnimationLayout() {
        return (FrameLayout) findViewById(R.id.permission_ust_dialog_animation_linear_layout);
    }

    @Override
    protected final RelativeLayout getRootLayout() {
        // The view is cast to FbRelativeLayout, so a view of any other type under that id raises
        // ClassCastException.
        return (FbRelativeLayout) findViewById(R.id.accessibility_lynx_parent_layout);
    }

    @Override
    protected final Button getOkButton() {
        return (Button) findViewById(R.id.permissions_ok_button_dynamic);
    }

    /**
     * Adds the two names and logs only when the event is sampled. For the OK hook this sends
     * dialog_name permissions_ust_overlay_dialog with dialog_button_name ok_button.
     */
    private void logDialogEvent(String dialogName, String dialogButtonName) {
        // get() fetches the logger from its holder on every call, and createEvent uses the shared
        // dialogClickEvent config.
        EventBuilder event = analyticsLoggerProvider.get().createEvent(dialogClickEvent);
        if(event.isSampled()) {
            event.addString("dialog_name", dialogName);
            event.addString("dialog_button_name", dialogButtonName);
            event.log();
        }
    }
}
