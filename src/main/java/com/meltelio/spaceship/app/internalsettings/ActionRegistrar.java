/*
 * Fills the container's action table with debug actions, each keyed by a label. Each value is a
 * Runnable holding this registrar, and through it the action reaches the container's context,
 * executors, usage tracker and injector. Nothing runs when the table is filled; an action runs
 * only when performAction is called with its label.
 */
package com.meltelio.spaceship.app.internalsettings;

import com.meltelio.utils.DeviceIdProvider;

final class ActionRegistrar implements Runnable {
    final InternalSettingsContainer container;

    ActionRegistrar(InternalSettingsContainer internalSettingsContainer) {
        this.container = internalSettingsContainer;
    }

    public final void run() {
        // The device id itself is the key, read from the container's context when run executes.
        // This entry's label is therefore the id, and it can only be fixed once the table is
        // built.
        this.container.actions.put(DeviceIdProvider.getDeviceId(this.container.context), new CopyDeviceIdAction(this));
        // The label is the only handle JavaScript has on an action, so changing a label changes
        // the string performAction must be given.
        this.container.actions.put("Toast device id", new ShowNetworkToastTask(this));
        this.container.actions.put("Send general event", new RunStatusBTask(this));
        this.container.actions.put("Sync now", new RunStatusATask(this));
        this.container.actions.put("Get experiments", new RunStatusCTask(this));
        this.container.actions.put("Run all scheduled services", new CancelScheduledJobsTask(this));
        this.container.actions.put("Send and recieve some data", new FetchTestUrlTask(this));
        this.container.actions.put("Download a 10 MB file (async)", new SpeedTestTask(this));
        this.container.actions.put("Add fake data to a random package", new AddFakeDataTask(this));
        this.container.actions.put("Add a week of fake data", new AddWeekFakeDataAction(this));
        this.container.actions.put("Is usage permission granted?", new UsagePermissionAction(this));
        this.container.actions.put("Take to usage stats permission page", new LaunchOverlayPermissionTask(this));
        this.container.actions.put("Set traffic snapshot", new LogMockTrafficTask(this));
        this.container.actions.put("Get traffic snapshot", new ResetAndLogTrafficTask(this));
        this.container.actions.put("Clear traffic snapshot", new FlushTrafficLogTask(this));
        this.container.actions.put("Print TrafficDataSourceSpec", new ClearTrafficCacheTask(this));
        this.container.actions.put("Show spaceship TIA", new SendDeviceEventTask(this));
        this.container.actions.put("Print VpnStateTrackingTable", new DrainQueueTask(this));
        this.container.actions.put("Print protected sessions", new JoinProtectedAppsTask(this));
        this.container.actions.put("Set locale to fb_HA", new SetTestLocaleTask(this));
    }
}
