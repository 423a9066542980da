// Stand-in for Facebook's funnellogger FunnelLoggerImpl: keeps each started funnel with its actions (timed
// by the app's clock) and hands it to the app's reporter when it ends: by endFunnel, by a new start, or when
// the user leaves the app, for the funnels that end then.
package com.facebook.funnellogger;

import com.facebook.funnellogger.payload.PayloadBundle;

import javax.annotation.Nullable;

public class FunnelLoggerImpl implements FunnelLogger {
    private final FunnelReporter reporter;
    private final FunnelClock clock;
    private final FunnelIdGenerator idGenerator;
    private final FunnelStore store;

    public FunnelLoggerImpl(FunnelReporter reporter, FunnelClock clock, FunnelIdGenerator idGenerator,
            FunnelStore store) {
        this.reporter = reporter;
        this.clock = clock;
        this.idGenerator = idGenerator;
        this.store = store;
    }

    @Override
    public synchronized void startFunnel(FunnelDefinition funnel) {
        FunnelStore.Instance previous = store.put(
                new FunnelStore.Instance(funnel, idGenerator.nextInstanceId(), clock.now()));
        if (previous != null) {
            report(previous, "restarted");
        }
    }

    @Override
    public void appendAction(FunnelDefinition funnel, String action) {
        appendActionWithTagAndPayload(funnel, action, null, null);
    }

    @Override
    public void appendActionWithTag(FunnelDefinition funnel, String action, @Nullable String tag) {
        appendActionWithTagAndPayload(funnel, action, tag, null);
    }

    @Override
    public synchronized void appendActionWithTagAndPayload(FunnelDefinition funnel, String action,
            @Nullable String tag, @Nullable PayloadBundle payload) {
        FunnelStore.Instance instance = store.get(funnel.getName());
        if (instance != null) {
            instance.actions.add(new FunnelAction(action, clock.now() - instance.startTime, tag, payload));
        }
    }

    @Override
    public synchronized void endFunnel(FunnelDefinition funnel) {
        FunnelStore.Instance instance = store.remove(funnel.getName());
        if (instance != null) {
            report(instance, "explicit");
        }
    }

    /** Ends the started funnels whose definition says that they end when the user leaves the app. */
    public synchronized void onUserLeavingTheApp() {
        for (FunnelStore.Instance instance : store.getAll()) {
            if (instance.definition.shouldEndOnUserLeavingTheApp()) {
                store.remove(instance.definition.getName());
                report(instance, "user_left_app");
            }
        }
    }

    private void report(FunnelStore.Instance instance, String endReason) {
        reporter.reportFunnel(instance.definition.getName(), instance.instanceId, instance.startTime, endReason,
                instance.actions);
    }
}
