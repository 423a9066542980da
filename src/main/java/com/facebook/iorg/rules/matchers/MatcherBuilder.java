package com.facebook.iorg.rules.matchers;

import com.facebook.iorg.net.Connection;
import com.google.common.collect.ImmutableList;

import java.util.Map;

/**
 * Builds a matcher that matches when all the matchers given to {@link #and} match and none of those
 * given to {@link #andNot} does. With none given, it matches every connection.
 */
public final class MatcherBuilder {
  private final ImmutableList.Builder<RuleMatcher> required = ImmutableList.builder();
  private final ImmutableList.Builder<RuleMatcher> excluded = ImmutableList.builder();

  public MatcherBuilder and(RuleMatcher matcher) {
    required.add(matcher);
    return this;
  }

  public MatcherBuilder andNot(RuleMatcher matcher) {
    excluded.add(matcher);
    return this;
  }

  public RuleMatcher build() {
    return new AllOfMatcher(required.build(), excluded.build());
  }

  private static final class AllOfMatcher implements RuleMatcher {
    private final ImmutableList<RuleMatcher> required;
    private final ImmutableList<RuleMatcher> excluded;

    AllOfMatcher(ImmutableList<RuleMatcher> required, ImmutableList<RuleMatcher> excluded) {
      this.required = required;
      this.excluded = excluded;
    }

    @Override
    public boolean matches(Connection conn, Map<String, Object> annotations) {
      for (RuleMatcher matcher : required) {
        if (!matcher.matches(conn, annotations)) {
          return false;
        }
      }
      for (RuleMatcher matcher : excluded) {
        if (matcher.matches(conn, annotations)) {
          return false;
        }
      }
      return true;
    }
  }
}
