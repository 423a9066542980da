/*
 * Runtime exception whose locale-safe formatted message reports a type that lacks a String field
 * serialized under the name "type".
 */
package com.meltelio.utils;

import com.facebook.common.stringformat.StringFormatUtil;

import java.lang.reflect.Type;

public final class MissingSerializedNameException extends RuntimeException {
    public MissingSerializedNameException(Type t) {
        super(StringFormatUtil.formatStrLocaleSafe("Type %s does not define a String field with SerializedName %s", t.getClass().getName(), "type"));
    }
}
