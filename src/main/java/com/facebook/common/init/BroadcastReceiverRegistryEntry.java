/*
 * Marks a type with a BroadcastType for a Mustache-based code generator; SOURCE retention means
 * the annotation never reaches compiled class files.
 */
package com.facebook.common.init;

import com.facebook.base.broadcast.BroadcastType;
import com.facebook.metagen.CodeGeneratorMetadataAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@CodeGeneratorMetadataAnnotation(generator = "com.facebook.metagen.generator.mustache.MustacheCodeGenerator")
public @interface BroadcastReceiverRegistryEntry {
  BroadcastType broadcastType();
}
