/*
 * Registers the rule bindings with the injector by delegating configure to RulesModuleBindings.
 */
package com.facebook.iorg.rules;

import com.facebook.inject.AbstractModule;
import com.facebook.inject.InjectorModule;

@InjectorModule
public final class RulesModule extends AbstractModule {

  @Override
  protected final void configure() {
    RulesModuleBindings.bind(getBinder());
  }
}
