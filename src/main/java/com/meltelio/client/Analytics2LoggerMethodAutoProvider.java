/*
 * Injector provider for Analytics2Logger whose get returns null instead of constructing a logger.
 */
package com.meltelio.client;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.inject.AbstractProvider;

public class Analytics2LoggerMethodAutoProvider extends AbstractProvider<Analytics2Logger> {
  @Override
  public Analytics2Logger get() {
    return null;
  }
}
