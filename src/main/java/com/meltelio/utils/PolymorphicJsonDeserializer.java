package com.meltelio.utils;

import android.util.Pair;

import com.facebook.common.stringformat.StringFormatUtil;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * Generic deserializer for polymorphic json serialization.
 * This deserializer assumes that the class to be deserialized has a class-type field named 'type'
 * A type mapping needs to be provided which will replace parts of the class names on that field (plain text replacement).
 *
 * Example:
 * Receiving: JsonObject_1 <type> : "d.a.c.HardwareStatsClip" </type> </JsonObject_1>
 * Use the following mapper to deserialize JsonObject_1 into HardwareStatsClip:
 * PolymorphicJsonDeserializer mapper = new PolymorphicJsonDeserializer(Pair.create("d.a.c", "com.classes"))
 *
 * The real class to deserialize will be then "com.classes.HardwareStatsClip".
 */
public class PolymorphicJsonDeserializer<T> implements com.google.gson.JsonDeserializer<T> {

  public static final String TYPE_FIELD_NAME = "type";

  private final Pair<String, String>[] typeMappings;

  @SafeVarargs
  public PolymorphicJsonDeserializer(Pair<String, String>... typeMappings) {
    this.typeMappings = typeMappings;
  }

  @Override
  public T deserialize(final com.google.gson.JsonElement jsonElement, final Type type, final com.google.gson.JsonDeserializationContext context) {
    JsonObject jsonObject = jsonElement.getAsJsonObject();
    com.google.gson.JsonPrimitive typeElement = (com.google.gson.JsonPrimitive) jsonObject.get(TYPE_FIELD_NAME);

    if (typeElement == null) {
      throw new JsonParseException(new IllegalTypeDefinitionException(type));
    }
    String fqcn = typeElement.getAsString();
    for (Pair<String, String> pair : typeMappings) {
      fqcn = fqcn.replace(pair.first, pair.second);
    }

    Class<?> realType;

    try {
      realType = Class.forName(fqcn);
    } catch (ClassNotFoundException e) {
      throw new JsonParseException(e.getMessage());
    }

    return context.deserialize(jsonObject, realType);
  }

  public static class IllegalTypeDefinitionException extends RuntimeException {
    public IllegalTypeDefinitionException(Type type) {
      super(StringFormatUtil.formatStrLocaleSafe(
          "Type %s does not define a String field with SerializedName %s",
          type.getClass().getName(),
          PolymorphicJsonDeserializer.TYPE_FIELD_NAME));
    }
  }

}
