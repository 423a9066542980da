/*
 * Returns a Guava ImmutableList holding one element built at call time; any attempt to modify it
 * throws UnsupportedOperationException.
 */
package com.meltelio.spaceship.app;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class ModuleProvider {
  static List<com.facebook.inject.bd> createModules() {
    return ImmutableList.<com.facebook.inject.bd>builder()
        .add(com.facebook.inject.b.a_2.a(com.facebook.common.process.e.e()))
        .build();
  }
}
