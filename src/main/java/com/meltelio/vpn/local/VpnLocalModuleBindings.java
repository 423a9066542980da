package com.meltelio.vpn.local;

import com.facebook.inject.Binder;
import com.facebook.iorg.vpn.SessionProvider;
import com.facebook.iorg.vpn.VpnEventListener;
import com.facebook.iorg.vpn.VpnStateNotifier;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.onavovpn.MeltelioVpnStateDelegate;

/**
 * VpnLocalModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class VpnLocalModuleBindings {
  private VpnLocalModuleBindings() {
  }

  static void bind(Binder binder) {
    binder.bind(UltralightIds.MELTELIO_VPN_STATE_DELEGATE, MeltelioVpnStateDelegate.class, VpnLocalModule::$ul_$xXXcom_meltelio_vpn_local_MeltelioVpnStateDelegate$xXXFACTORY_METHOD);
    binder.bind(UltralightIds.VPN_STATE_NOTIFIER, VpnStateNotifier.class, LocalVpnStateNotifier::$ul_$xXXcom_meltelio_vpn_local_LocalVpnStateNotifier$xXXFACTORY_METHOD);
    binder.bind(UltralightIds.VPN_EVENT_LISTENER, VpnEventListener.class, VpnLocalModule::$ul_$xXXcom_meltelio_onavovpn_MeltelioVpnAnalyticsLogger$xXXFACTORY_METHOD);
    binder.bind(UltralightIds.SESSION_PROVIDER, SessionProvider.class, LocalVpnTunnelListener::$ul_$xXXcom_meltelio_vpn_local_LocalVpnTunnelListener$xXXFACTORY_METHOD);
  }
}
