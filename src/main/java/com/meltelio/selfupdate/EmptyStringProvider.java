/*
 * Returns an empty string from every get call; the stored config is kept but not used by these
 * methods.
 */
package com.meltelio.selfupdate;

import javax.inject.Provider;

final class EmptyStringProvider
  implements Provider<String>
{
  final UpdateConfig config;
  
  EmptyStringProvider(UpdateConfig config)
  {
    this.config = config;
  }
  
  public final String get()
  {
    return getString();
  }
  
  private static String getString()
  {
    return "";
  }
}
