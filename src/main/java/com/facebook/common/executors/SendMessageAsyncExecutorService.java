package com.facebook.common.executors;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation denoting an Executor should be used for sending message asynchronously
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface SendMessageAsyncExecutorService {}
