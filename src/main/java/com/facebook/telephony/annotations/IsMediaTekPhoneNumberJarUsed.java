/*
 * Guice binding annotation kept at runtime so it can qualify an injected value; it declares no
 * members.
 */
package com.facebook.telephony.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsMediaTekPhoneNumberJarUsed {
}
