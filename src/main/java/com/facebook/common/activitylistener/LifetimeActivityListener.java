package com.facebook.common.activitylistener;

import com.facebook.metagen.CodeGeneratorMetadataAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This annotation identifies a listener interface for various Activity's lifetime callbacks.
 *
 * e.g. listener interface FooBarManager from
 *
 *  @LifetimeActivityListener
 *  public interface FooBarManager {
 *    @OnDestroy void onDestroy();
 *    @OnPause void onPause();
 *    @OnResume void onResume();
 *    // etc.
 *  }
 */
@Retention(RetentionPolicy.SOURCE)
@CodeGeneratorMetadataAnnotation(generator = "com.facebook.metagen.generator.mustache.MustacheCodeGenerator")
public @interface LifetimeActivityListener {}
