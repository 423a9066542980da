package com.facebook.common.init;

import com.facebook.metagen.AddToMasterTemplate;
import com.facebook.metagen.CodeGeneratorMetadataAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Like {@link NeedsHighPriorityInitOnBackgroundThread} but also indicates that SharedPreferences is
 * unavailable, and thus the initialization of an INeedInit, must not depend on SharedPreferences in
 * any way.
 *
 * Features requiring this should get thought about and just deprecated.
 */
@Retention(RetentionPolicy.SOURCE)
@AddToMasterTemplate(name = "limitations")
@CodeGeneratorMetadataAnnotation(generator = "com.facebook.metagen.generator.mustache.MustacheCodeGenerator")
public @interface NeedsHighPriorityInitOnBackgroundThreadWithoutSharedPref {

}
