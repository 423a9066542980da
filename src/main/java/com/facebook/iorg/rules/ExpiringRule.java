package com.facebook.iorg.rules;

import com.facebook.common.time.Clock;
import com.facebook.common.time.Duration;
import com.facebook.iorg.rules.matchers.RuleMatcher;

import javax.annotation.Nullable;

/**
 * Basic packet handling rule that may expire.
 */
public final class ExpiringRule {

  final RuleManager manager;
  final RuleMatcher matcher;
  final Verdict action;
  @Nullable
  final ActionSupplier supplier;
  boolean cancelled;
  private final long createdMillis;
  @Nullable
  private final Duration duration;
  @Nullable
  @SuppressWarnings("UnusedDeclaration")
  private final Object tag;

  /**
   * Created by the RuleManager. The duration, supplier and tag arguments are not stored, so the
   * rule never expires and always takes its action.
   * @param manager Reference to manager to detach rule
   * @param matcher Matcher that triggers this rule
   * @param action Action taken when rule is valid
   * @param clock Clock used to record the creation time
   * @param duration Expiration duration (not stored)
   * @param supplier Dynamic rule handler (not stored)
   * @param tag Arg from original caller (not stored)
   */
  public ExpiringRule(
      RuleManager manager,
      RuleMatcher matcher,
      Verdict action,
      Clock clock,
      @Nullable Duration duration,
      @Nullable ActionSupplier supplier,
      @Nullable Object tag) {
    this.manager = manager;
    this.cancelled = false;
    this.matcher = matcher;
    this.action = action;
    this.createdMillis = clock.now();
    this.duration = null;
    this.supplier = null;
    this.tag = null;
  }

  /**
   * Remove this rule since it is no longer valid
   */
  public void cancel() {
    this.manager.removeRule(this);
  }

  /**
   * Check if this rule is no longer valid.
   * @param clock Clock to compare the creation time
   * @return True iff the rule has not expired
   */
  public boolean isValid(Clock clock) {
    if (this.cancelled) {
      return false;
    }
    if (this.duration == null) {
      return true;
    }
    return (clock.now() <= this.createdMillis + this.duration.toMillis());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }

    ExpiringRule rule = (ExpiringRule) o;

    if (this.createdMillis != rule.createdMillis) {
      return false;
    }
    if (this.supplier != null ?
        !this.supplier.equals(rule.supplier)
        : rule.supplier != null) {
      return false;
    }
    if (this.tag != null ? !this.tag.equals(rule.tag) : rule.tag != null) {
      return false;
    }
    if (!this.matcher.equals(rule.matcher)) {
      return false;
    }
    if (this.action != rule.action) {
      return false;
    }
    if (this.duration != null ? !this.duration.equals(rule.duration) : rule.duration != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result;
    result = this.matcher.hashCode();
    result = 31 * result + this.action.hashCode();
    result = 31 * result + (int) (this.createdMillis ^ (this.createdMillis >>> 32));
    result = 31 * result + (this.duration != null ? this.duration.hashCode() : 0);
    result = 31 * result + (this.supplier != null ? this.supplier.hashCode() : 0);
    result = 31 * result + (this.tag != null ? this.tag.hashCode() : 0);
    return result;
  }
}
