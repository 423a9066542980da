package com.meltelio.utils;

import com.facebook.inject.AbstractProvider;

import org.a.a.e.ab;

public class PeriodFormatterMethodAutoProvider extends AbstractProvider<ab> {
  @Override
  public ab get() {
    return UtilsModule.providePeriodFormatter();
  }
}
