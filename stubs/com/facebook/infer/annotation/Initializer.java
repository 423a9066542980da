// Stand-in for Facebook's Infer @Initializer annotation: marks a method that initializes fields.
package com.facebook.infer.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Initializer {
}
