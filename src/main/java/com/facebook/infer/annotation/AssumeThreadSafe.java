package com.facebook.infer.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Add this annotation to a method to force Infer to assume it is thread-safe.
 *
 * The 'because' string is required to describe why this is the case, so the authors/readers
 * can double-check the claim if something goes wrong.
 *
 * <p>Example:
 *
 * <pre>
 * &#064;AssumeThreadSafe(because = "Infer cannot figure out the re-entrant lock.")
 * void helperMethod() {
 *   // do not access unprotected fields of the object here
 * }
 * </pre>
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface AssumeThreadSafe {
  /**
   * This element has no default, so every use must give a reason string.
   */
  String because();
}
