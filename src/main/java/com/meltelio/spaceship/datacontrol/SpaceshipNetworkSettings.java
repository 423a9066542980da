package com.meltelio.spaceship.datacontrol;

import android.content.Context;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.iorg.vpn.TcpProxySessionListener;
import com.google.common.base.Optional;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.onavovpn.HttpProxySessionHandler;
import com.meltelio.spaceship.common.SpaceshipFlavor;
import com.meltelio.storage.settings.SimpleOption;
import com.meltelio.storage.settings.SimpleOptionFactory;
import com.meltelio.utils.errors.SoftErrorHelper;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class SpaceshipNetworkSettings implements Provider<TcpProxySessionListener> {
  private final SimpleOption<String> proxyHostOption;
  private final SimpleOption<Integer> proxyPortOption;
  private final SimpleOption<String> vpnHostOption;
  private final SimpleOption<Boolean> protectionEnabledOption;
  private final SimpleOption<String> vpnClientCertificateOption;
  private final SimpleOption<String> vpnClientKeyOption;
  private ClientRegistrationSettings clientRegistrationSettings;
  private final SpaceshipFlavor spaceshipFlavor;
  private final SoftErrorHelper softErrorHelper;
  private Analytics2Logger analyticsLogger;

  @Inject
  @com.facebook.ultralight.Inject
  SpaceshipNetworkSettings(ExecutorService executorService, ClientRegistrationSettings clientRegistrationSettings, Context appContext, SpaceshipFlavor spaceshipFlavor, SoftErrorHelper softErrorHelper, Analytics2Logger analyticsLogger) {
    this.clientRegistrationSettings = clientRegistrationSettings;
    this.spaceshipFlavor = spaceshipFlavor;
    this.analyticsLogger = analyticsLogger;

    SimpleOptionFactory optionFactory =
        new SimpleOptionFactory(
            appContext.getSharedPreferences("network_settings", Context.MODE_PRIVATE),
            executorService);

    this.proxyHostOption = optionFactory.createStringOption("proxy_host");

    this.proxyPortOption = optionFactory.createIntegerOption("proxy_port");

    this.vpnHostOption = optionFactory.createStringOption("vpn_host");

    this.protectionEnabledOption = optionFactory.createBooleanOption("protection_enabled");
    if (isResearchFlavor()) {
      this.protectionEnabledOption.set(Boolean.TRUE);
    }
    
    this.vpnClientCertificateOption = optionFactory.createStringOption("vpn_client_certificate");

    this.vpnClientKeyOption = optionFactory.createStringOption("vpn_client_key");

    this.softErrorHelper = softErrorHelper;
  }

  public SimpleOption<String> vpnClientCertificate() {
    return this.vpnClientCertificateOption;
  }

  public SimpleOption<String> vpnClientKey() {
    return this.vpnClientKeyOption;
  }

  public SimpleOption<String> remoteProxyHost() {
    return this.proxyHostOption;
  }

  public SimpleOption<Integer> remoteProxyPort() {
    return this.proxyPortOption;
  }

  public SimpleOption<String> remoteVpnHost() {
    return this.vpnHostOption;
  }

  public SimpleOption<Boolean> protectionEnabled() {
    return this.protectionEnabledOption;
  }
  
  private StateListener createProxyConfig() {
    return new StateListener(
        remoteProxyHost().get(),
        remoteProxyPort().get(),
        protectionEnabled().get(),
        clientRegistrationSettings.deviceFBID().get(),
        Optional.of(isResearchFlavor()));
  }

  @Override
  public TcpProxySessionListener get() {
    return new HttpProxySessionHandler(
        createProxyConfig(),
        softErrorHelper,
        analyticsLogger);
  }

  private boolean isResearchFlavor() {
    return spaceshipFlavor.getAppFlavor() == SpaceshipFlavor.AppFlavor.RESEARCH;
  }
}
