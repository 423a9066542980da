package com.facebook.common.init;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation denoting code that should be initialized at high priority on a background thread.
 *
 * @deprecated Please consider whether this really needs to run on the background thread at startup
 * and whether it can be run lazily the first time something actually depends on it instead.
 */
@BindingAnnotation
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedsHighPriorityInitOnBackgroundThread {

}
