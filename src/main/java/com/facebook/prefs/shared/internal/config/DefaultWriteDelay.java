package com.facebook.prefs.shared.internal.config;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Binding annotation for the default delay applied to preference writes.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultWriteDelay {
}
