/*
 * Supplies the injector with a new OneTimeExecutor built from the application context, creating
 * one per get call.
 */
package com.meltelio.utils;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;

public class OneTimeExecutorAutoProvider extends AbstractProvider<OneTimeExecutor> {
  @Override
  public OneTimeExecutor get() {
    return new OneTimeExecutor(ApplicationContextProvider.getContext(this));
  }
}
