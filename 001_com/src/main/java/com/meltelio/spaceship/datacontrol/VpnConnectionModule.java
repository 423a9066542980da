package com.meltelio.spaceship.datacontrol;

import android.content.Context;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventConfig;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.InjectionContext;
import com.facebook.inject.Injector;
import com.facebook.iorg.vpn.VpnUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.bu;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.utils.DeviceInfo2;
import com.meltelio.vpn.remote.RemoteVpnManager;
import com.meltelio.vpn.state.VpnStateDelegate;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;

/**
 * React Native module exposed as "VpnConnection" that reports local and remote VPN state to
 * JavaScript.
 */
public class VpnConnectionModule extends ReactContextBaseJavaModule implements InjectableComponent {
    static final String TAG = VpnConnectionModule.class.getName();
    /**
     * Package-private so tasks in this package can log local VPN approval with the same config.
     */
    static final EventConfig LOCAL_VPN_APPROVED_CONFIG = EventConfig.of("onv_spaceship", "onv_local_vpn_approved");
    /**
     * Matched against the request code that comes back with the activity result, so it must stay
     * distinct from other request codes the host activity handles.
     */
    public static final int VPN_APPROVAL_REQUEST_CODE = 9214;

    private InjectionContext $ul_mInjectionContext;

    private Context mContext;

    @Inject
    EventBus mBus;

    @Inject
    ExecutorService mExecutorService;

    @Inject
    VpnStateDelegate mMeltelioVpnStateDelegate;

    @Inject
    LocalVpnStateManager mLocalVpnStateManager;

    @Inject
    RemoteVpnManager mRemoteVpnManager;

    @Inject
    VpnUtils mVpnUtils;

    @Inject
    Analytics2Logger mAnalytics2Logger;

    private static final void $ul_injectMe(Context context, VpnConnectionModule module) {
        if (UltralightConfig.enabled) {
            $ul_staticInjectMe(FbInjector.get(context), module);
        } else {
            FbInjector.injectComponent(VpnConnectionModule.class, module, context);
        }
    }

    public static final void $ul_staticInjectMe(Injector injector, VpnConnectionModule module) {
        module.mExecutorService = DeviceInfo2.getExecutorService(injector);
        module.mBus = DeviceInfo2.getEventBus(injector);
        module.mMeltelioVpnStateDelegate = VpnStateDelegate.getInstance(injector);
        module.mLocalVpnStateManager = LocalVpnStateManager.getInstance(injector);
        module.mAnalytics2Logger = DeviceInfo2.getAnalyticsLogger(injector);
        module.mRemoteVpnManager = RemoteVpnManager.getManager(injector);
        module.mVpnUtils = VpnUtils.getInstance(injector);
    }

    public VpnConnectionModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // The application context is kept instead of the React context because it outlives this
        // React instance, so tasks holding it don't keep the bridge alive.
        mContext = reactContext.getApplicationContext();
        $ul_injectMe(reactContext, this);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public String getName() {
        return "VpnConnection";
    }

    /**
     * Check whether user has approved us to run Local VPN.
     * @param callback Checks the Vpn Status
     */
    @ReactMethod
    public void isLocalVpnApproved(final bu callback) {
        // Approval is checked on the executor, unlike the status getters below, which answer on
        // the calling thread.
        mExecutorService.execute(new IsLocalVpnApprovedTask(this, callback));
    }

    /**
     * Check whether user has approved us to run Local VPN and we are running it.
     * @param callback Checks whether local vpn is enabled.
     */
    @ReactMethod
    public void isLocalVpnApprovedAndEnabled(final bu callback) {
        // This answers synchronously; it reflects whether the VPN is running right now, not
        // whether it was approved.
        callback.a((Object) mVpnUtils.isRunning());
    }

    /**
     * Check whether local VPN was disabled deliberately by the user.
     * @param callback Checks whether local vpn was disabled deliberately.
     */
    @ReactMethod
    public void isLocalVpnDisabledDeliberately(final bu callback) {
        // The answer comes from the stored local VPN state, not from the live VPN, so it can
        // differ from isLocalVpnApprovedAndEnabled.
        callback.a((Object) mLocalVpnStateManager.isTurnedOffDeliberately());
    }

    /**
     * Check whether Remote VPN is connected.
     * @param callback Checks whether remote vpn is connected.
     */
    @ReactMethod
    public void isRemoteVPNConnected(final bu callback) {
        callback.a(mRemoteVpnManager.isVpnEnabled());
    }

    /**
     * Request Permission To Start Local VPN
     * @param callback return a boolean for success
     */
    @ReactMethod
    public void requestPermissionsOrStartVpn(final bu callback) {
        // Asking for permission or starting the VPN runs on the executor; the task receives this
        // module for its context.
        mExecutorService.execute(new RequestVpnPermissionTask(this, callback));
    }
}
