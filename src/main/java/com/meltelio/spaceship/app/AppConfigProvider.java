/*
 * Answers every config lookup with the shared ConfigValues.DEFAULT_VALUE constant, whatever the
 * caller.
 */
package com.meltelio.spaceship.app;

import com.meltelio.resources.ConfigProvider;
import com.meltelio.resources.ConfigValues;

public final class AppConfigProvider implements ConfigProvider {
  @Override
  public final int getConfigValue() {
    return ConfigValues.DEFAULT_VALUE;
  }
}
