// Stand-in for Facebook's crudolib ParamsCollectionMap: the named parameters of an analytics event, in
// the order they were added; a value may itself be a map of parameters.
package com.facebook.crudolib.params;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public final class ParamsCollectionMap {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public synchronized ParamsCollectionMap add(String key, @Nullable Object value) {
        params.put(key, value);
        return this;
    }

    /** Adds a map of parameters under key and returns it, for its own parameters. */
    public synchronized ParamsCollectionMap addMap(String key) {
        ParamsCollectionMap map = new ParamsCollectionMap();
        params.put(key, map);
        return map;
    }

    public synchronized JsonObject toJson() {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            json.add(param.getKey(), toJson(param.getValue()));
        }
        return json;
    }

    private static JsonElement toJson(@Nullable Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof ParamsCollectionMap) {
            return ((ParamsCollectionMap) value).toJson();
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        return new JsonPrimitive(value.toString());
    }
}
