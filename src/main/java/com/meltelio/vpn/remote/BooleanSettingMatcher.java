/*
 * Adapts a boolean setting into a rule matcher, so a rule matches exactly when that setting is on.
 */
package com.meltelio.vpn.remote;

import com.facebook.iorg.net.Connection;
import com.facebook.iorg.rules.matchers.RuleMatcher;
import com.meltelio.storage.settings.SimpleOption;

import java.util.Map;

/**
 * Rule matcher that checks the value of a given boolean setting.
 */
public class BooleanSettingMatcher implements RuleMatcher {
  private final SimpleOption<Boolean> setting;

  public BooleanSettingMatcher(SimpleOption<Boolean> setting) {
    this.setting = setting;
  }

  @Override
  public boolean matches(Connection request, Map<String, Object> context) {
    // Request and context are ignored; an unset value falls back to false through or(false).
    return setting.get().or(false);
  }
}
