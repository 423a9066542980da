// Stand-in for Facebook's @ProviderMethod annotation.
package com.facebook.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ProviderMethod {
}
