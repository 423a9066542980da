/*
 * Hosts the onboarding flow: a ViewPager filled by NuxPagerAdapter, with a TabLayout progress
 * indicator tied to it. The activity listens on the event bus from onCreate to onDestroy. Each
 * NuxContinueEvent moves forward one page. An event that arrives on the last page finishes
 * onboarding and opens the Spaceship screen, or SpaceshipNuxPermissionActivity when overlay
 * permission is missing. onResume logs startup time and, behind an experiment flag, resolves the
 * session dependencies on an executor.
 */
package com.meltelio.spaceship.app.nux;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.Lazy;
import com.facebook.intents.launcher.IntentLaunchers;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.facebook.ultralight.UltralightIds;
import com.facebook.ultralight.UltralightRuntime;
import com.meltelio.experiments.ExperimentResultManager;
import com.meltelio.network.traffic.TrafficCollectionMethodManager;
import com.meltelio.spaceship.app.SpaceshipActivity;
import com.meltelio.spaceship.app.SpaceshipDependencies;
import com.meltelio.spaceship.app.service.StartupTimeLogger;
import com.meltelio.utils.PermissionUtils;
import com.meltelio.utils.UtilsModule;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SpaceshipNuxActivity extends AppCompatActivity {
    private TabLayout progressIndicator;

    /**
     * Package-private so that SessionStartRunnable can call get() on it from the executor thread.
     */
    @Inject
    Lazy<SpaceshipDependencies> sessionProvider;

    @Inject
    private EventBus eventBus;
    /**
     * Kept from injection for the UltralightRuntime lookups in onResume and onNuxContinueEvent.
     */
    private InjectorLike injector;
    private ViewPager pager;

    private static final void injectMe(Context context, SpaceshipNuxActivity activity) {
        if (UltralightConfig.enabled) {
            staticInjectMe(FbInjector.get(context), activity);
        } else {
            staticInjectMe(FbInjector.get(context), activity);
        }
    }

    private static void staticInjectMe(InjectorLike injector, SpaceshipNuxActivity activity) {
        activity.injector = injector;
        activity.sessionProvider = SpaceshipDependencies.getScope(injector);
        activity.eventBus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.nux_activity_layout);
        // Must run before eventBus is used below. The isRegistered check avoids registering the
        // same subscriber twice, which EventBus rejects with an exception.
        injectMe(this, this);
        if (!this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
        }
        this.pager = (ViewPager) findViewById(R.id.pager);
        NuxPagerAdapter nuxPagerAdapter = new NuxPagerAdapter(getSupportFragmentManager());
        this.pager.setAdapter(nuxPagerAdapter);
        // The adapter is also a page-change listener, so it sees swipes as well as the moves made
        // in onNuxContinueEvent.
        this.pager.addOnPageChangeListener(nuxPagerAdapter);
        // Keeps every other page alive off screen: with 3 pages the limit is 2. A single page
        // would give 0, which is raised to 1.
        this.pager.setOffscreenPageLimit(Math.max(nuxPagerAdapter.getCount() - 1, 1));
        this.progressIndicator = (TabLayout) findViewById(R.id.progress_indicator);
        this.progressIndicator.setupWithViewPager(this.pager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((StartupTimeLogger) UltralightRuntime.getInstance(UltralightIds.STARTUP_TIME_LOGGER, this.injector)).logStartupTime(SpaceshipNuxActivity.class.getSimpleName());
        // The session provider is resolved ahead of time on the executor only when this experiment
        // param is true, and it defaults to false. Otherwise it resolves on its first get() call.
        if (((ExperimentResultManager) UltralightRuntime.getInstance(UltralightIds.EXPERIMENT_RESULT_MANAGER, this.injector)).getBooleanParam("spaceship_eager_injection", "should_eagerly_inject", false)) {
            ((ExecutorService) UltralightRuntime.getInstance(UltralightIds.EXECUTOR_SERVICE, this.injector)).execute(new SessionStartRunnable(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Mirrors the guarded register in onCreate, so events stop reaching a destroyed activity.
        if (this.eventBus.isRegistered(this)) {
            this.eventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onNuxContinueEvent(NuxContinueEvent nuxContinueEvent) {
        // Index of the next page. On the last of 3 pages, 2 + 1 = 3 equals getCount(), which ends
        // onboarding instead of moving.
        int currentItem = this.pager.getCurrentItem() + 1;
        if (currentItem >= this.pager.getAdapter().getCount()) {
            ((NuxFinisher) UltralightRuntime.getInstance(UltralightIds.NUX_FINISHER, this.injector)).finishNux();
            // finishNux has already run by this point, whichever destination follows.
            if (PermissionUtils.canDrawOverlays(this)) {
                // When overlay permission is already granted, the permission screen is skipped
                // entirely.
                SpaceshipActivity.startSpaceship(this, (TrafficCollectionMethodManager) UltralightRuntime.getInstance(UltralightIds.TRAFFIC_COLLECTION_METHOD_MANAGER, this.injector));
                return;
            }
            Intent intent = new Intent(this, SpaceshipNuxPermissionActivity.class);
            // start in a new task and clear the existing one
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            IntentLaunchers.get().internal().launch(intent, this);
            // Returns so that the pager is not moved past its last page.
            return;
        }
        // The pager animates to the new page, and the indicator scrolls to the same index with no
        // offset.
        this.pager.setCurrentItem(currentItem, true);
        this.progressIndicator.setScrollPosition(currentItem, 0f, true);
    }
}
