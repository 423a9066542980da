package com.facebook.iorg.rules;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;

/**
 * RulesModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class RulesModuleBindings {
  private RulesModuleBindings() {
  }

  static void bind(Binder binder) {
    binder.bind(UltralightIds.RULE_MANAGER, RuleManager.class, RuleManager::createInstance);
  }
}
