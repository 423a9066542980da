package com.facebook.auth.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Binding key for whether me user is member of the trusted tester group.
 */
@Retention(value = RetentionPolicy.RUNTIME)
@BindingAnnotation
public @interface IsMeUserTrustedTester {}
