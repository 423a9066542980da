/*
 * Declares an injector module for this package with no members of its own.
 */
package com.meltelio.reporting;

import com.facebook.inject.InjectorModule;

@InjectorModule
public final class ReportingModule extends com.facebook.inject.LibraryModule {
}
