/*
 * Hands back the string it was given at construction on every get call; the config is stored but
 * never read here.
 */
package com.meltelio.selfupdate;

import javax.inject.Provider;

final class ConstantStringProvider
  implements Provider<String>
{
  final UpdateConfig config;
  final String value;
  
  ConstantStringProvider(UpdateConfig config, String value)
  {
    this.config = config;
    this.value = value;
  }
  
  public final String get()
  {
    return getString();
  }
  
  private String getString()
  {
    return this.value;
  }
}
