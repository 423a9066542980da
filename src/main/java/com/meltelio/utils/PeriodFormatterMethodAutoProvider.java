/*
 * Supplies Joda PeriodFormatter instances to the injector by delegating each request to
 * UtilsModule's static factory.
 */
package com.meltelio.utils;

import com.facebook.inject.AbstractProvider;

import org.joda.time.format.PeriodFormatter;

public class PeriodFormatterMethodAutoProvider extends AbstractProvider<PeriodFormatter> {
  @Override
  public PeriodFormatter get() {
    // Each get call re-invokes the module method.
    return UtilsModule.providePeriodFormatter();
  }
}
