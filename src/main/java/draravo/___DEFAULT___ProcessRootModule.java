/*
 * Declares an empty injector module that adds nothing beyond LibraryModule.
 */
package draravo;

import com.facebook.inject.InjectorModule;
import com.facebook.inject.LibraryModule;
import com.facebook.proguard.annotations.DoNotStrip;

/**
 * DoNotStrip keeps this class from being stripped out during ProGuard shrinking.
 */
@DoNotStrip
@InjectorModule
public class ___DEFAULT___ProcessRootModule extends LibraryModule {

}
