package com.meltelio.spaceship.installtracking;

import com.meltelio.client.webApi.DataRankRequestCallback;
import com.meltelio.utils.PackageEvent;

import java.util.Set;

/**
 * The backend's answer on a freshly installed app: when it ranks high in data use, the install is logged and
 * the app's install card event is raised.
 */
final class HighDataRankAppsCallback implements DataRankRequestCallback {
    final InstallCardEventManager owner;
    final String installedApp;
    final PackageEvent event;

    HighDataRankAppsCallback(InstallCardEventManager owner, String installedApp, PackageEvent event) {
        this.owner = owner;
        this.installedApp = installedApp;
        this.event = event;
    }

    @Override
    public void onFailure(Exception exception) {
        owner.softErrorHelper.reportSoftError("install card high data rank request failed", exception);
    }

    @Override
    public void onSuccess(Set<String> highDataRankApps) {
        if (highDataRankApps.contains(installedApp)) {
            owner.logInstalledApp(installedApp);
            owner.eventManager.onNewEvent(AppInstallEventDescriptor.createEventDescriptor(installedApp));
        }
    }
}
