package com.meltelio.analytics.funnellogger;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.analytics2.logger.EventConfig;
import com.facebook.funnellogger.FunnelAction;
import com.facebook.funnellogger.FunnelReporter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Logs each funnel that has ended as an analytics event, with its actions.
 */
class FunnelAnalyticsLogger implements FunnelReporter {
	private static final EventConfig FUNNEL_EVENT = EventConfig.create("funnel_logger", "funnel_analytics");

	private final Analytics2Logger analyticsLogger;

	FunnelAnalyticsLogger(final Analytics2Logger analyticsLogger) {
		this.analyticsLogger = analyticsLogger;
	}

	@Override
	public void reportFunnel(final String funnelName, final long instanceId, final long startTime,
			final String endReason, final List<FunnelAction> actions) {
		final EventBuilder event = analyticsLogger.createEvent(FUNNEL_EVENT);
		if (!event.isSampled()) {
			return;
		}
		final JsonArray actionsData = new JsonArray();
		for (final FunnelAction action : actions) {
			final JsonObject actionData = new JsonObject();
			actionData.addProperty("name", action.name);
			actionData.addProperty("relative_time", action.relativeTime);
			if (action.tag != null) {
				actionData.addProperty("tag", action.tag);
			}
			if (action.payload != null) {
				final JsonObject payload = new JsonObject();
				for (final Map.Entry<String, String> value : action.payload.getValues().entrySet()) {
					payload.addProperty(value.getKey(), value.getValue());
				}
				actionData.add("payload", payload);
			}
			actionsData.add(actionData);
		}
		event.addString("name", funnelName)
				.addParameter("funnel_id", instanceId)
				.addParameter("start_time", startTime)
				.addString("end_reason", endReason)
				.addJsonProperty("actions", actionsData)
				.log();
	}
}
