// Stand-in for Facebook's Infer @SuppressFieldNotInitialized annotation.
package com.facebook.infer.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SuppressFieldNotInitialized {
}
