package com.facebook.iorg.rules;

import com.facebook.inject.AbstractLibraryModule;
import com.facebook.inject.InjectorModule;

@InjectorModule
public final class RulesModule extends AbstractLibraryModule {
}
