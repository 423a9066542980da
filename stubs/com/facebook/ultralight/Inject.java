// Stand-in for Facebook's ultralight @Inject annotation.
package com.facebook.ultralight;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Inject {
}
