package com.meltelio.utils;

import android.util.Pair;

import com.facebook.common.stringformat.StringFormatUtil;
import com.google.gson.ai;
import com.google.gson.aj;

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
public class PolymorphicJsonDeserializer<T> implements com.google.gson.c_2<T> {

  public static final String TYPE_FIELD_NAME = "type";

  private final Pair<String, String>[] typeMappings;

  @SafeVarargs
  public PolymorphicJsonDeserializer(Pair<String, String>... typeMappings) {
    this.typeMappings = typeMappings;
  }

  @Override
  public T deserialize(final com.google.gson.g jsonElement, final Type type, final com.google.gson.p context) {
    aj jsonObject = jsonElement.e();
    com.google.gson.t typeElement = (com.google.gson.t) jsonObject.b(TYPE_FIELD_NAME);

    if (typeElement == null) {
      throw new ai(new IllegalTypeDefinitionException(type));
    }
    String fqcn = typeElement.k();
    for (Pair<String, String> pair : typeMappings) {
      fqcn = fqcn.replace(pair.first, pair.second);
    }

    Class<?> realType;

    try {
      realType = Class.forName(fqcn);
    } catch (ClassNotFoundException e) {
      throw new ai(e.getMessage());
    }

    return context.a(jsonObject, realType);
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
