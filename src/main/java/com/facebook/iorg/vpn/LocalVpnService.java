/*
 * An Android VPN service that hands each lifecycle callback and each connectivity change to a
 * LocalVpnServiceDelegate. onCreate must run first: it fills the delegate field and attaches this
 * service to it. Session state lives in the delegate, and isRunning and getSession read it from
 * there.
 */
package com.facebook.iorg.vpn;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import com.facebook.inject.FbInjector;
import com.facebook.inject.Injector;
import com.facebook.iorg.networkstate.ConnectivityListener;
import com.facebook.iorg.networkstate.ConnectivityState;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;

import javax.annotation.Nullable;

public class LocalVpnService extends VpnService implements ConnectivityListener {

    @Inject
    private LocalVpnServiceDelegate delegate;

    private static final void injectMe(Context context, LocalVpnService service) {
        if (UltralightConfig.enabled) {
            injectFields(FbInjector.get(context), service);
        } else {
            injectFields(FbInjector.get(context), service);
        }
    }

    private static void injectFields(Injector injector, LocalVpnService service) {
        service.delegate = LocalVpnServiceDelegate.fromInjector(injector);
    }

    @Override
    public final void onCreate() {
        // Injection has to come before attachService, because the delegate field is null until
        // injectFields sets it.
        injectMe(this, this);
        this.delegate.attachService(this);
    }

    @Override
    public final int onStartCommand(Intent aIntent, int flags, int startId) {
        // The delegate's result is returned as the start mode Android uses to decide restart
        // behaviour.
        return delegate.handleStartIntent(aIntent);
    }

    @Override
    public final void onDestroy() {
        delegate.stopVpn();
    }

    @Override
    public final void onRevoke() {
        delegate.revokeVpn();
    }

    @Override
    public final void onConnectivityChanged(ConnectivityState state) {
        delegate.onConnectivityChanged(state);
    }

    public final boolean isRunning() {
        return delegate.hasSession();
    }

    public final Builder createBuilder() {
        // Builder is an inner class of VpnService, so it can only be built through a service
        // instance.
        return new Builder();
    }

    public final @Nullable VpnSession getSession() {
        // The null check covers calls made before onCreate has injected the delegate.
        return delegate != null ? delegate.session : null;
    }
}
