/*
 * Source-retained empty marker, not present in compiled class files.
 */
package com.facebook.common.activitylistener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LifetimeActivityListener$OnContentChanged {}
