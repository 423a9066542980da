package com.facebook.common.init;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation denoting code that should only be run if the current app version differs from the
 * last run, or if this is the first run of the application.
 *
 * This is different from {@link NeedsHighPriorityInitOnBackgroundThread} in that it may not run
 * on every startup, depending on the changed state of the app version.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedsPostUpgradeInitOnBackgroundThread {
}
