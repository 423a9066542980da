// Stand-in for Facebook's ultralight @Lazy annotation: marks an injected field that holds a Lazy of its type.
package com.facebook.ultralight;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Lazy {
}
