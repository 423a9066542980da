package com.meltelio.spaceship.app.nux;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ab;

import com.facebook.be;
import com.facebook.bf;
import com.facebook.inject.FbInjector;
import com.facebook.inject.am;
import com.facebook.inject.ao;
import com.facebook.inject.ar;
import com.facebook.ultralight.Inject;
import com.meltelio.bootstrap.AppBootstrap;
import com.meltelio.spaceship.app.ModuleIds;
import com.meltelio.spaceship.app.SpaceshipActivity;
import com.meltelio.spaceship.app.SpaceshipDependencies;
import com.meltelio.spaceship.app.service.StartupTimeLogger;
import com.meltelio.spaceship.experiments.ExperimentSwitchIds;
import com.meltelio.spaceship.experiments.SpaceshipExperiments;
import com.meltelio.traffic.CollectionMethodManager;
import com.meltelio.traffic.TrafficSwitchIds;
import com.meltelio.utils.DeviceInfo2;
import com.meltelio.utils.ExecutorBinding;
import com.meltelio.utils.PermissionUtils;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SpaceshipNuxActivity extends ab {
    private TabLayout progressIndicator;

    @Inject
    ar<SpaceshipDependencies> sessionProvider;

    @Inject
    private EventBus eventBus;
    private am injector;
    private ViewPager pager;

    private static final void injectMe(Context context, SpaceshipNuxActivity activity) {
        if (com.facebook.ultralight.d.a) {
            staticInjectMe(FbInjector.get(context), activity);
        } else {
            FbInjector.a(SpaceshipNuxActivity.class, activity, context);
        }
    }

    private static void staticInjectMe(ao injector, SpaceshipNuxActivity activity) {
        activity.injector = new am(0, injector);
        activity.sessionProvider = SpaceshipDependencies.getProvider(injector);
        activity.eventBus = DeviceInfo2.getEventBus(injector);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(bf.nux_activity_layout);
        AppBootstrap.ensureInitialized();
        injectMe(this, this);
        if (!this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
        }
        this.pager = (ViewPager) findViewById(be.pager);
        NuxPagerAdapter nuxPagerAdapter = new NuxPagerAdapter(d());
        this.pager.setAdapter(nuxPagerAdapter);
        this.pager.a(nuxPagerAdapter);
        this.pager.setOffscreenPageLimit(Math.max(nuxPagerAdapter.b() - 1, 1));
        this.progressIndicator = (TabLayout) findViewById(be.progress_indicator);
        this.progressIndicator.setupWithViewPager(this.pager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((StartupTimeLogger) FbInjector.a(ModuleIds.STARTUP_TIME_LOGGER, this.injector)).logStartupTime(SpaceshipNuxActivity.class.getSimpleName());
        if (((SpaceshipExperiments) FbInjector.a(ExperimentSwitchIds.EAGER_INJECTION_ID, this.injector)).isEagerInjectionEnabled()) {
            ((ExecutorService) FbInjector.a(ExecutorBinding.BACKGROUND_EXECUTOR, this.injector)).execute(new SessionStartRunnable(this));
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
    public void onNuxContinueEvent(NuxContinueEvent nuxContinueEvent) {
        int currentItem = this.pager.getCurrentItem() + 1;
        if (currentItem >= this.pager.getAdapter().b()) {
            ((NuxFinisher) FbInjector.a(ModuleIds.NUX_FINISHER, this.injector)).finishNux();
            if (PermissionUtils.isPermissionGranted(this)) {
                SpaceshipActivity.launchSpaceship(this, (CollectionMethodManager) FbInjector.a(TrafficSwitchIds.COLLECTION_METHOD_MANAGER, this.injector));
                return;
            }
            Intent intent = new Intent(this, SpaceshipNuxPermissionActivity.class);
            // start in a new task and clear the existing one
            intent.addFlags(268468224);
            com.facebook.u.a.k.a().b().a(intent, this);
            return;
        }
        this.pager.a(currentItem, true);
        this.progressIndicator.setScrollPosition$4867b5c2(currentItem);
    }
}
