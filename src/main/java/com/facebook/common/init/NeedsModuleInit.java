package com.facebook.common.init;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation denoting code that should be run at module initialization.
 *
 * @deprecated Please consider whether this really needs to run on the background thread at startup
 * and maybe wire it up to {@link LazyInitialized}.
 */
@BindingAnnotation
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedsModuleInit {

}
