// Stand-in for Facebook's analytics2 EventBuilder: one occurrence of an event, whose parameters the app
// adds before it logs it. A logged event is kept by its logger until it is uploaded. The add methods are
// the names under which the app's files add a parameter.
package com.facebook.analytics2.logger;

import com.facebook.crudolib.params.ParamsCollectionMap;
import com.google.gson.JsonElement;

import javax.annotation.Nullable;

public class EventBuilder {
    private final Analytics2Logger logger;
    private final EventConfig config;
    private final boolean sampled;
    private final ParamsCollectionMap params = new ParamsCollectionMap();
    private long time;
    private boolean logged;

    EventBuilder(Analytics2Logger logger, EventConfig config, boolean sampled) {
        this.logger = logger;
        this.config = config;
        this.sampled = sampled;
    }

    /** Whether this occurrence is logged; the parameters of one that is not are not worth adding. */
    public boolean isSampled() {
        return sampled;
    }

    public EventConfig getConfig() {
        return config;
    }

    public ParamsCollectionMap getParams() {
        return params;
    }

    /** When the event was logged (ms), 0 before. */
    public synchronized long getTime() {
        return time;
    }

    public EventBuilder addString(String key, @Nullable String value) {
        params.add(key, value);
        return this;
    }

    public EventBuilder addStringParameter(String key, @Nullable String value) {
        return addString(key, value);
    }

    public EventBuilder addParameter(String key, @Nullable String value) {
        return addString(key, value);
    }

    public EventBuilder addParameter(String key, @Nullable Number value) {
        params.add(key, value);
        return this;
    }

    public EventBuilder addParameter(String key, @Nullable Boolean value) {
        params.add(key, value);
        return this;
    }

    public EventBuilder addInteger(String key, @Nullable Integer value) {
        return addParameter(key, value);
    }

    public EventBuilder addBoolean(String key, boolean value) {
        return addParameter(key, Boolean.valueOf(value));
    }

    public EventBuilder addValue(String key, @Nullable Object value) {
        params.add(key, value);
        return this;
    }

    public EventBuilder addParam(String key, @Nullable Object value) {
        return addValue(key, value);
    }

    public EventBuilder addProperty(String key, @Nullable Object value) {
        return addValue(key, value);
    }

    public EventBuilder addJsonProperty(String key, @Nullable JsonElement value) {
        return addValue(key, value);
    }

    /** Hands the event to its logger, once, if it is sampled. */
    public void log() {
        synchronized (this) {
            if (!sampled || logged) {
                return;
            }
            logged = true;
            time = System.currentTimeMillis();
        }
        logger.onEventLogged(this);
    }
}
