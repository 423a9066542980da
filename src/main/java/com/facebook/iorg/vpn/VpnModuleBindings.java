package com.facebook.iorg.vpn;

import com.facebook.common.executors.BackgroundExecutor;
import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;

/**
 * VpnModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class VpnModuleBindings {
  private VpnModuleBindings() {
  }

  static void bind(Binder binder) {
    binder.bind(UltralightIds.EXECUTOR, BackgroundExecutor.class, injector -> VpnModule.createExecutorHandle());
    binder.bind(UltralightIds.LOCAL_VPN_SERVICE_DELEGATE, LocalVpnServiceDelegate.class, LocalVpnServiceDelegate::getInstance);
    binder.bind(UltralightIds.VPN_FEATURES, VpnFeatures.class, VpnFeatures::createInstance);
  }
}
