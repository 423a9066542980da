/*
 * Lets Gson write Joda DateTime values as a JSON number of epoch milliseconds and read such
 * numbers back.
 */
package com.meltelio.utils;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

public final class DateTimeGsonAdapter implements JsonDeserializer, JsonSerializer {

    private static com.google.gson.JsonElement toJsonElement(final DateTime dateTime) {
        return new JsonPrimitive(dateTime.getMillis());
    }

    @Override
    public final com.google.gson.JsonElement serialize(final Object o, final Type type, final com.google.gson.JsonSerializationContext context) {
        return toJsonElement((DateTime)o);
    }

    private static DateTime toDateTime(final com.google.gson.JsonElement g) {
        // The rebuilt DateTime uses the default time zone rather than the serialized one, since
        // only the millisecond instant is stored; the instant itself round-trips exactly.
        return new DateTime(g.getAsLong());
    }

    @Override
    public final Object deserialize(final com.google.gson.JsonElement g, final Type type, final JsonDeserializationContext p2) {
        return toDateTime(g);
    }
}
