/*
 * Source-only field annotation (dropped at compile time) naming a field's JSON key, with optional
 * formatter template strings and a mapping mode defaulting to COERCED.
 */
package com.dalnera.common.json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD})
public @interface JsonField {
    String fieldAssignmentFormatter() default "";

    String fieldName();

    a_2 mapping() default a_2.COERCED;

    String serializeCodeFormatter() default "";

    String valueExtractFormatter() default "";
}
