/*
 * Collects string prefixes and tests whether a value starts with any of them. addPrefix returns
 * the matcher, so registrations can be chained.
 */
package com.meltelio.utils.prefix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.annotation.Nullable;

public final class PrefixMatcher
{
  private Collection<String> prefixes = new ArrayList<>();

  public final PrefixMatcher addPrefix(String paramString)
  {
    this.prefixes.add(paramString);
    return this;
  }

  public final boolean matchesAnyPrefix(@Nullable String paramString)
  {
    // A null value never matches. An empty prefix, once added, matches every non-null string
    // because startsWith("") is true.
    if (paramString != null)
    {
      Iterator<String> localIterator = this.prefixes.iterator();
      while (localIterator.hasNext())
        if (paramString.startsWith(localIterator.next()))
          return true;
    }
    return false;
  }
}
