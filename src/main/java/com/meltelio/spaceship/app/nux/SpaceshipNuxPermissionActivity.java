/*
 * Hosts PermissionRequestFragment once onboarding ends. It calls SpaceshipActivity.startSpaceship
 * in two cases: when launched with the dooa_permission_granted extra set to true, and when a
 * PermissionSkipEvent arrives. It listens on the event bus from onCreate to onDestroy.
 */
package com.meltelio.spaceship.app.nux;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectorLike;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.facebook.ultralight.UltralightIds;
import com.facebook.ultralight.UltralightRuntime;
import com.meltelio.network.traffic.TrafficCollectionMethodManager;
import com.meltelio.spaceship.app.SpaceshipActivity;
import com.meltelio.utils.UtilsModule;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SpaceshipNuxPermissionActivity extends AppCompatActivity {

    @Inject
    private EventBus eventBus;

    @Inject
    private TrafficCollectionMethodManager trafficManager;

    private static final void injectMe(Context context, SpaceshipNuxPermissionActivity activity) {
        if (UltralightConfig.enabled) {
            staticInjectMe(FbInjector.get(context), activity);
        } else {
            staticInjectMe(FbInjector.get(context), activity);
        }
    }

    private static void staticInjectMe(InjectorLike injector, SpaceshipNuxPermissionActivity activity) {
        activity.eventBus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector);
        activity.trafficManager = (TrafficCollectionMethodManager) UltralightRuntime.getInstance(UltralightIds.TRAFFIC_COLLECTION_METHOD_MANAGER, injector);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.nux_permission_layout);
        injectMe(this, this);
        if (!this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
        }
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // it, and adding it again would stack a second copy.
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new PermissionRequestFragment()).commit();
        }
        // Checked on every onCreate, including recreation. A missing extra defaults to false, so
        // the activity just shows the permission page.
        if (getIntent() != null && getIntent().getBooleanExtra("dooa_permission_granted", false)) {
            SpaceshipActivity.startSpaceship(this, this.trafficManager);
        }
    }

    @Override
    protected void onDestroy() {
        if (this.eventBus.isRegistered(this)) {
            this.eventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onPermissionSkipEvent(PermissionSkipEvent permissionSkipEvent) {
        // The enum has one value, so this check passes for any non-null event delivered here.
        if (PermissionSkipEvent.EVENT.equals(permissionSkipEvent)) {
            SpaceshipActivity.startSpaceship(this, this.trafficManager);
        }
    }
}
