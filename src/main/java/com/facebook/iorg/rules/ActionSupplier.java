package com.facebook.iorg.rules;

import javax.annotation.Nullable;

/**
 * Functor to allow rules to make amortized decisions via some pluggable callback.
 */
public interface ActionSupplier {
  @Nullable
  public Verdict get();
}
