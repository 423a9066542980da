/*
 * Request matcher whose result depends only on a stored boolean option, never on the request or
 * its config map.
 */
package com.meltelio.spaceship.datacontrol;

import com.facebook.iorg.common.RequestContext;
import com.facebook.iorg.rules.matchers.RequestMatcher;
import com.meltelio.storage.settings.SimpleOption;

import java.util.Map;

public class BooleanSettingMatcher implements RequestMatcher {

  private final SimpleOption<Boolean> setting;

  BooleanSettingMatcher(SimpleOption<Boolean> setting) {
    this.setting = setting;
  }

  @Override
  public boolean match(RequestContext request, Map<String, Object> config) {
    // An unset option counts as false, so the matcher does not match.
    return setting.get().or(false);
  }

}
