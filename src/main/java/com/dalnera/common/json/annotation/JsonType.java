/*
 * Type annotation recorded in class files but not readable at runtime; it selects serializer
 * generation and a default template for parsing nested objects.
 */
package com.dalnera.common.json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface JsonType {
    b_2 generateSerializer() default b_2.DEFAULT;

    String valueExtractFormatter() default "${subobject_helper_class}.parseFromJson(${parser_object})";
}
