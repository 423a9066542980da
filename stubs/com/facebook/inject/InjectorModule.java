// Stand-in for Facebook's @InjectorModule annotation.
package com.facebook.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface InjectorModule {
}
