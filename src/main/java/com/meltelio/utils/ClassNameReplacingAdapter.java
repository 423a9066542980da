/*
 * Gson deserializer that picks the concrete class from the JSON object's "type" string. It
 * rewrites that name with the given replacement pairs, loads the class by reflection, and hands
 * the same object back to Gson to deserialize as that class.
 */
package com.meltelio.utils;

import android.util.Pair;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

public final class ClassNameReplacingAdapter<T> implements JsonDeserializer<T> {
    private final Pair<String, String>[] replacements;

    @SafeVarargs
    public ClassNameReplacingAdapter(Pair<String, String>... replacements) {
        this.replacements = replacements;
    }

    @Override
    public final T deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        JsonPrimitive typeField = (JsonPrimitive) jsonObject.get("type");
        // A missing "type" key stops parsing with a JsonParseException that wraps
        // MissingSerializedNameException.
        if (typeField == null) {
            throw new JsonParseException(new MissingSerializedNameException(type));
        }
        String className = typeField.getAsString();
        // Pairs apply in array order, and each one replaces every occurrence in the result of the
        // previous one.
        for (Pair pair : this.replacements) {
            className = className.replace((CharSequence) pair.first, (CharSequence) pair.second);
        }
        Class cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Only the message is kept; the ClassNotFoundException itself is not attached as the
            // cause.
            throw new JsonParseException(e.getMessage());
        }
        return jsonDeserializationContext.deserialize(jsonObject, cls);
    }
}
