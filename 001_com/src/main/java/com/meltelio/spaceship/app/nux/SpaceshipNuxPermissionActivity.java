package com.meltelio.spaceship.app.nux;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ab;

import com.facebook.be;
import com.facebook.bf;
import com.facebook.inject.FbInjector;
import com.facebook.inject.ao;
import com.facebook.ultralight.Inject;
import com.meltelio.spaceship.app.SpaceshipActivity;
import com.meltelio.traffic.CollectionMethodManager;
import com.meltelio.utils.DeviceInfo2;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SpaceshipNuxPermissionActivity extends ab {

    @Inject
    private EventBus eventBus;

    @Inject
    private CollectionMethodManager trafficManager;

    private static final void injectMe(Context context, SpaceshipNuxPermissionActivity activity) {
        if (com.facebook.ultralight.d.a) {
            staticInjectMe(FbInjector.get(context), activity);
        } else {
            FbInjector.a(SpaceshipNuxPermissionActivity.class, activity, context);
        }
    }

    private static void staticInjectMe(ao injector, SpaceshipNuxPermissionActivity activity) {
        activity.eventBus = DeviceInfo2.getEventBus(injector);
        activity.trafficManager = CollectionMethodManager.get(injector);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(bf.nux_permission_layout);
        injectMe(this, this);
        if (!this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
        }
        d().a().a(be.fragment, new PermissionRequestFragment()).b();
        if (getIntent() != null && getIntent().getBooleanExtra("dooa_permission_granted", false)) {
            SpaceshipActivity.launchSpaceship(this, this.trafficManager);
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
        if (PermissionSkipEvent.EVENT.equals(permissionSkipEvent)) {
            SpaceshipActivity.launchSpaceship(this, this.trafficManager);
        }
    }
}
