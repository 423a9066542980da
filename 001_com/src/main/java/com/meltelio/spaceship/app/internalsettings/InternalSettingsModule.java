/*
 * Exposes a React Native module named "InternalSettings" whose bridge methods let JavaScript list
 * and run named debug actions, read and override the VPN and proxy host settings, set a debug
 * country, and fetch usage events or the ISO country list. The constructor injects its
 * collaborators before it uses any of them. Two backup preference values link
 * setVpnProxyDebugHosts to returnHostsToDefault: the first override saves the current hosts into
 * them, and a restore writes the hosts back and clears the backups. Usage-event and country
 * queries run on the injected executor and answer through their Promise.
 */
package com.meltelio.spaceship.app.internalsettings;

import android.annotation.SuppressLint;
import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.al;
import com.facebook.inject.am;
import com.facebook.inject.ao;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.ultralight.Inject;
import com.meltelio.reactutils.ReactBridgeConverters;
import com.meltelio.utils.CountrySettings;
import com.meltelio.utils.DeviceInfo2;
import com.meltelio.utils.prefs.PreferenceStore;
import com.meltelio.utils.prefs.StoredValue;
import com.meltelio.vpn.remote.VpnSettings;

import java.util.concurrent.ExecutorService;

public class InternalSettingsModule extends ReactContextBaseJavaModule implements al {
    private am $ul_mInjectionContext;
    final Context mContext;
    @Inject
    private ExecutorService mExecutorService;
    @Inject
    private VpnSettings mMeltelioNetworkSettings;
    @Inject
    private com.meltelio.spaceship.app.internalsettings.InternalSettingsContainer mSpaceshipInternalSettingsContainer;
    /**
     * Backups of the hosts that were in place before a debug override. An absent value means no
     * override is pending, and that is why repeated overrides keep the first host instead of an
     * earlier override.
     */
    private final StoredValue<String> mRealRemoteProxyHost;
    private final StoredValue<String> mRealRemoteVpnHost;

    private static final void $ul_injectMe(Context context, InternalSettingsModule module) {
        if (com.facebook.ultralight.d.a) {
            $ul_staticInjectMe(FbInjector.get(context), module);
        } else {
            FbInjector.a(InternalSettingsModule.class, module, context);
        }
    }

    public static final void $ul_staticInjectMe(ao injector, InternalSettingsModule module) {
        module.mExecutorService = DeviceInfo2.getExecutorService(injector);
        module.mSpaceshipInternalSettingsContainer = com.meltelio.spaceship.app.internalsettings.InternalSettingsContainer.fromInjector(injector);
        module.mMeltelioNetworkSettings = VpnSettings.getInstance(injector);
    }

    @SuppressLint({"ConstructorMayLeakThis"})
    public InternalSettingsModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        // Injection has to come before the preference store is built, because the store is given
        // mExecutorService, which stays null until injection fills it.
        $ul_injectMe(reactApplicationContext, this);
        this.mContext = reactApplicationContext.getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE.
        PreferenceStore store = new PreferenceStore(this.mContext.getSharedPreferences("internal_settings", 0), this.mExecutorService);
        this.mRealRemoteProxyHost = store.stringValue("proxy_host_backup");
        this.mRealRemoteVpnHost = store.stringValue("vpn_host_backup");
    }

    @ReactMethod
    public void shouldShowInternalSettings(Promise promise) {
        // The answer comes from a static field, not from any preference this module writes.
        promise.resolve(Boolean.valueOf(com.facebook.react.common.a.a_2.b));
    }

    @ReactMethod
    public void performAction(String actionName) {
        // Valid names are the ones getInternalSettingNames returns.
        this.mSpaceshipInternalSettingsContainer.performAction(actionName);
    }

    @ReactMethod
    public void getInternalSettingNames(Promise promise) {
        // Sends the container's action names as a JavaScript array; JavaScript passes these
        // strings back to performAction.
        promise.resolve(ReactBridgeConverters.toWritableArray(this.mSpaceshipInternalSettingsContainer.getActionNames()));
    }

    @ReactMethod
    public void getVpnProxyDebugHosts(Promise promise) {
        // A key is added only for a host that is present, so JavaScript sees a missing key instead
        // of null. For example, with only a proxy host set, the map holds just proxyHost.
        WritableMap map = new WritableNativeMap();
        if (this.mMeltelioNetworkSettings.getProxyHostSetting().get().isPresent()) {
            map.putString("proxyHost", (String) this.mMeltelioNetworkSettings.getProxyHostSetting().get().get());
        }
        if (this.mMeltelioNetworkSettings.getVpnHostSetting().get().isPresent()) {
            map.putString("vpnHost", (String) this.mMeltelioNetworkSettings.getVpnHostSetting().get().get());
        }
        promise.resolve(map);
    }

    @ReactMethod
    public void setVpnProxyDebugHosts(String proxyHostOverride, String vpnHostOverride) {
        // Keep the remote hosts so they can be restored later.
        if (!this.mRealRemoteProxyHost.get().isPresent() && this.mMeltelioNetworkSettings.getProxyHostSetting().get().isPresent()) {
            // Example: the proxy setting is "p1" and there is no backup. A call with "p2" saves
            // "p1" and sets "p2". A second call with "p3" leaves the backup at "p1", so
            // returnHostsToDefault still restores "p1".
            this.mRealRemoteProxyHost.set(this.mMeltelioNetworkSettings.getProxyHostSetting().get().get());
        }
        if (!this.mRealRemoteVpnHost.get().isPresent() && this.mMeltelioNetworkSettings.getVpnHostSetting().get().isPresent()) {
            this.mRealRemoteVpnHost.set(this.mMeltelioNetworkSettings.getVpnHostSetting().get().get());
        }
        // Both values are written with no condition, replacing whatever host each setting held.
        this.mMeltelioNetworkSettings.getProxyHostSetting().set(proxyHostOverride);
        this.mMeltelioNetworkSettings.getVpnHostSetting().set(vpnHostOverride);
        // If the value just written reads back as absent, the saved host is put back and its
        // backup dropped, the same way returnHostsToDefault handles that host.
        if (!this.mMeltelioNetworkSettings.getProxyHostSetting().get().isPresent()) {
            this.mMeltelioNetworkSettings.getProxyHostSetting().set(this.mRealRemoteProxyHost.get().get());
            this.mRealRemoteProxyHost.clear();
        }
        if (!this.mMeltelioNetworkSettings.getVpnHostSetting().get().isPresent()) {
            this.mMeltelioNetworkSettings.getVpnHostSetting().set(this.mRealRemoteVpnHost.get().get());
            this.mRealRemoteVpnHost.clear();
        }
    }

    @ReactMethod
    public void returnHostsToDefault() {
        // Each host is restored separately and only when it has a backup, so a call with no
        // pending override changes nothing. Clearing the backup lets the next override capture the
        // current host again.
        if (this.mRealRemoteProxyHost.get().isPresent()) {
            this.mMeltelioNetworkSettings.getProxyHostSetting().set(this.mRealRemoteProxyHost.get().get());
            this.mRealRemoteProxyHost.clear();
        }
        if (this.mRealRemoteVpnHost.get().isPresent()) {
            this.mMeltelioNetworkSettings.getVpnHostSetting().set(this.mRealRemoteVpnHost.get().get());
            this.mRealRemoteVpnHost.clear();
        }
    }

    @ReactMethod
    public void getUsageEventsForOffset(String offsetMinutes, boolean onlyForeground, Promise promise) {
        // The work is handed to the injected executor, and UsageEventsTask resolves the promise.
        // offsetMinutes stays a string until that task parses it.
        this.mExecutorService.execute(new UsageEventsTask(this, promise, offsetMinutes, onlyForeground));
    }

    @ReactMethod
    public void getListOfCountries(Promise promise) {
        // CountryListTask resolves the promise from the executor.
        this.mExecutorService.execute(new CountryListTask(this, promise));
    }

    @ReactMethod
    public void setCountryForDebug(String isoCountryCode) {
        // Each call builds a new CountrySettings around the application context.
        new CountrySettings(this.mContext).setDebugCountry(isoCountryCode);
    }

    public String getName() {
        // JavaScript finds this module among the native modules by this name.
        return "InternalSettings";
    }
}
