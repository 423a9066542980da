/*
 * Exposes local and remote VPN state to JavaScript as the "VpnConnection" bridge module, and lets
 * JavaScript request permissions or start the VPN. The constructor keeps the application context
 * and then injects seven collaborators. The approval check and the permission-or-start request are
 * wrapped in tasks and run on the executor. The approved-and-enabled, deliberate-disable and
 * remote-connection checks answer synchronously on the calling thread.
 */
package com.meltelio.spaceship.vpn;

import android.content.Context;

import com.facebook.analytics2.logger.AnalyticsLogger;
import com.facebook.analytics2.logger.EventConfig;
import com.facebook.inject.FbInjector;
import com.facebook.inject.Injectable;
import com.facebook.inject.Injector;
import com.facebook.iorg.vpn.VpnFeatures;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.client.ClientModule;
import com.meltelio.utils.AppServiceModule;
import com.meltelio.vpn.core.VpnClient;
import com.meltelio.vpn.remote.RemoteVpnManager;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;

public class VpnConnectionModule extends ReactContextBaseJavaModule implements Injectable {
    /**
     * Package-visible class name, available as a log tag to this module's helper classes.
     */
    static final String TAG = VpnConnectionModule.class.getName();
    /**
     * Static analytics event config, built once per class load and package-visible for this
     * module's tasks.
     */
    static final EventConfig ANALYTICS_EVENT = EventConfig.create("onv_spaceship", "onv_local_vpn_approved");
    @Inject
    ExecutorService executor;
    @Inject
    EventBus eventBus;
    @Inject
    VpnClient vpnClient;
    @Inject
    DeliberateDisableChecker deliberateDisableChecker;
    @Inject
    AnalyticsLogger analyticsLogger;
    @Inject
    RemoteVpnManager remoteVpnManager;
    @Inject
    VpnFeatures vpnStatus;
    private Context context;

    public VpnConnectionModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Keeps the application context rather than the React context, and sets it before
        // injection so it is in place when tasks later read it through getContext().
        this.context = reactContext.getApplicationContext();
        inject(reactContext, this);
    }

    private static final void inject(android.content.Context context, VpnConnectionModule vpnConnectionModule) {
        if (UltralightConfig.ENABLED) {
            injectFields(FbInjector.get(context), vpnConnectionModule);
        } else {
            FbInjector.inject(VpnConnectionModule.class, vpnConnectionModule, context);
        }
    }

    private static void injectFields(Injector fbInjector, VpnConnectionModule vpnConnectionModule) {
        vpnConnectionModule.executor = AppServiceModule.getExecutorServiceLazy(fbInjector);
        vpnConnectionModule.eventBus = AppServiceModule.getEventBusLazy(fbInjector);
        vpnConnectionModule.vpnClient = VpnClient.getInstance(fbInjector);
        vpnConnectionModule.deliberateDisableChecker = DeliberateDisableChecker.getInstance(fbInjector);
        vpnConnectionModule.analyticsLogger = ClientModule.getAnalyticsLogger(fbInjector);
        vpnConnectionModule.remoteVpnManager = RemoteVpnManager.getInstance(fbInjector);
        vpnConnectionModule.vpnStatus = VpnFeatures.getInstance(fbInjector);
    }

    /**
     * Returns the stored application context for the tasks.
     */
    public final Context getContext() {
        return this.context;
    }

    @Override
    public String getName() {
        return "VpnConnection";
    }

    @ReactMethod
    public void isLocalVpnApproved(Promise promise) {
        // Unlike isLocalVpnApprovedAndEnabled, this check is deferred to the executor, and the
        // task is given this module and the promise.
        this.executor.execute(new IsLocalVpnApprovedTask(this, promise));
    }

    @ReactMethod
    public void isLocalVpnApprovedAndEnabled(Promise promise) {
        // Answered inline from VpnFeatures, boxed to a Boolean for the promise.
        promise.resolve(Boolean.valueOf(this.vpnStatus.isApprovedAndEnabled()));
    }

    @ReactMethod
    public void isLocalVpnDisabledDeliberately(Promise promise) {
        promise.resolve(Boolean.valueOf(this.deliberateDisableChecker.isDeliberatelyDisabled()));
    }

    @ReactMethod
    public void isRemoteVPNConnected(Promise promise) {
        // The remote manager's current state is read once at call time.
        promise.resolve(Boolean.valueOf(this.remoteVpnManager.isConnected()));
    }

    @ReactMethod
    public void requestPermissionsOrStartVpn(Promise promise) {
        // Runs on the executor, and the task alone resolves the promise.
        this.executor.execute(new RequestPermissionsOrStartVpnTask(this, promise));
    }
}
