/*
 * Hands out whatever instance UtilsModule.provideProcessUtils returns, instead of constructing a
 * ProcessUtils here.
 */
package com.meltelio.utils;

import com.facebook.inject.AbstractProvider;
import com.meltelio.utils.process.ProcessUtils;

public class ProcessUtilsMethodAutoProvider extends AbstractProvider<ProcessUtils> {
  @Override
  public ProcessUtils get() {
    return UtilsModule.provideProcessUtils();
  }
}
