// Stand-in for Facebook's @Assisted annotation: marks a constructor parameter that the caller of an
// assisted provider passes, not the injector.
package com.facebook.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Assisted {
}
