/*
 * Metadata for a Mustache-based code generator naming a task class; with no @Retention it defaults
 * to CLASS, so reflection cannot see it.
 */
package com.facebook.common.init;

import com.facebook.metagen.CodeGeneratorMetadataAnnotation;

@CodeGeneratorMetadataAnnotation(generator = "com.facebook.metagen.generator.mustache.MustacheCodeGenerator")
public @interface GenerateInitializer {
  Class<? extends Object> task();
}
