package com.facebook.common.init;

import com.facebook.metagen.CodeGeneratorMetadataAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation denoting code should be run during the initialization of the Application class's
 * onCreate() at a low priority. These objects also tend to be invoked on the foreground/UI thread.
 * If a NeedsLowPriUIThreadInit initializer depends on a
 * {@link NeedsHighPriorityInitOnBackgroundThread} initializer, we cannot assume that the dependency
 * is satisfied, as the background work may not be completed when the
 * {@code NeedsLowPriUIThreadInit} initializer is called.
 *
 * If the initializer does not have UI thread dependencies, it should be labeled with
 * {@link NeedsLowPriorityInitOnBackgroundThread}.
 */
@Retention(RetentionPolicy.SOURCE)
@CodeGeneratorMetadataAnnotation(generator = "com.facebook.metagen.generator.mustache.MustacheCodeGenerator")
public @interface NeedsLowPriUIThreadInit {
}
