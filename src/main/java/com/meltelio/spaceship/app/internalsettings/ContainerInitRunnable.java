package com.meltelio.spaceship.app.internalsettings;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.google.common.base.Joiner;
import com.meltelio.notifications.NotificationReceiverBase;
import com.meltelio.spaceship.app.nux.SpaceshipNuxReengagementNotificationService;
import com.meltelio.spaceship.datacontrol.DataSavingModeManager;
import com.meltelio.storage.table.VpnStateTrackingTable;
import com.meltelio.utils.UsageStatsUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Registers the internal settings' actions, in the background once the container is made: each action works
 * on one of the container's dependencies, and what it reads is shown in a toast.
 */
final class ContainerInitRunnable implements Runnable {
    private final SpaceshipInternalSettingsContainer container;

    ContainerInitRunnable(SpaceshipInternalSettingsContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        container.registerAction("Send general event", () -> container.debugUtils.logTestEvent());
        container.registerAction("Run all scheduled services", () -> container.servicesManager.get().runAllImmediatelyForDebug());
        container.registerAction("Send and recieve some data", this::fetchTestUrl);
        container.registerAction("Download a 10 MB file (async)", this::downloadTestFile);
        container.registerAction("Add fake data to a random package", () -> container.debugUtils.generateFakeData());
        container.registerAction("Add a week of fake data", () -> container.debugUtils.generateWeekOfFakeData());
        container.registerAction("Is usage permission granted?", () -> showToast(String.valueOf(UsageStatsUtils.isUsageStatsApproved(container.context))));
        container.registerAction("Take to usage stats permission page", () -> container.secureContextHelper.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), container.context));
        container.registerAction("Get traffic snapshot", () -> showToast(String.valueOf(container.trafficSnapshotTable.get().getSnapshots())));
        container.registerAction("Clear traffic snapshot", () -> container.trafficSnapshotTable.get().clearSnapshots());
        container.registerAction("Print TrafficDataSourceSpec", () -> showToast(container.trafficDataSourceSpec.get().createSpecReport()));
        container.registerAction("Print VpnStateTrackingTable", this::printVpnStateTrackingTable);
        container.registerAction("Print protected sessions", () -> showToast(Joiner.on(", ").join(container.protectedSessionsProvider.get().getDailySessionsWithDescendingTimeOrder())));
        container.registerAction("Set locale to fb_HA", this::setTestLocale);
        container.registerAction("Show reengagement notification", this::showReengagementNotification);
        container.registerAction("Turn data saving mode on", () -> container.dataSavingModeManager.setCurrentState(DataSavingModeManager.DataSavingModeStates.WAITING_FOR_VPN));
        container.registerAction("Pause data saving mode", () -> container.dataSavingModeManager.setCurrentState(DataSavingModeManager.DataSavingModeStates.PAUSED));
        container.registerAction("Turn data saving mode off", () -> container.dataSavingModeManager.setCurrentState(DataSavingModeManager.DataSavingModeStates.DISABLED));
    }

    private void fetchTestUrl() {
        Request request = new Request.Builder().url("http://www.cnn.com").build();
        try (Response response = container.helper.newCall(request).execute()) {
            response.body().string();
        } catch (IOException e) {
            showToast(e.getMessage());
        }
    }

    private void downloadTestFile() {
        Request request = new Request.Builder().url("http://speedtest.ftp.otenet.gr/files/test10Mb.db").build();
        container.helper.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] buffer = new byte[2048];
                try (InputStream stream = response.body().byteStream()) {
                    while (stream.read(buffer) > 0) {
                    }
                }
            }
        });
    }

    private void printVpnStateTrackingTable() {
        StringBuilder rows = new StringBuilder();
        for (VpnStateTrackingTable.LocalAndRemoteVpnState state : container.vpnStateTrackingTable.get().getAllVpnTransitionsForToday()) {
            rows.append(state.Time).append(" local=").append(state.LocalVpnState).append(" remote=").append(state.RemoteVpnState)
                    .append(" remote_changed=").append(state.RemoteChanged).append('\n');
        }
        showToast(rows.toString());
    }

    private void setTestLocale() {
        container.localeManager.get().setLocale("fb_HA");
        showToast("Please restart app for changes to take effect");
    }

    private void showReengagementNotification() {
        SpaceshipNuxReengagementNotificationService service = container.nuxReengagementService.get();
        String notificationId = NotificationReceiverBase.acquireUniqueNotificationId();
        service.fireNotification(service.getNotification(new String[0], notificationId, false), notificationId);
    }

    private void showToast(final String text) {
        container.mainThreadExecutor.execute(() -> Toast.makeText(container.context, text, Toast.LENGTH_LONG).show());
    }
}
