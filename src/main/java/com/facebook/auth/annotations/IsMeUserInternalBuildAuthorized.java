package com.facebook.auth.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Binding key for whether me user is authorized for internal feature.
 */
@Retention(value = RetentionPolicy.RUNTIME)
@BindingAnnotation
public @interface IsMeUserInternalBuildAuthorized {}
