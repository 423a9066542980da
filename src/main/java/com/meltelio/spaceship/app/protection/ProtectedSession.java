/*
 * Holds one app session: a package name, an interval and whether it was protected, plus an app
 * label looked up on demand. Equality and hashing use only the three final fields, so two sessions
 * with different cached labels still compare equal.
 */
package com.meltelio.spaceship.app.protection;

import com.facebook.common.stringformat.StringFormatUtil;
import com.meltelio.utils.LimitSettings;

import javax.annotation.Nullable;

import org.a.a.t;

public final class ProtectedSession
{
  @Nullable
  private String appLabel;
  public final String packageName;
  public final t interval;
  public final boolean protectedFlag;
  
  public ProtectedSession(String packageName, t interval, boolean protectedFlag)
  {
    this.packageName = packageName;
    this.interval = interval;
    this.protectedFlag = protectedFlag;
  }
  
  @Override
  public final String toString()
  {
    return StringFormatUtil.formatStrLocaleSafe("Package name: %s, Interval: %d to %d, protected :%s", new Object[] { packageName, Long.valueOf(interval.b()), Long.valueOf(interval.c()), Boolean.valueOf(protectedFlag) });
  }
  
  @Override
  public final boolean equals(Object other)
  {
    boolean equal = false;
    if (other instanceof ProtectedSession)
    {
      ProtectedSession session = (ProtectedSession)other;
      if ((session.protectedFlag == protectedFlag) && (session.interval.equals(interval)) && (session.packageName.equals(packageName))) {
        equal = true;
      }
    }
    return equal;
  }
  
  @Override
  public final int hashCode()
  {
    // Uses the same fields as equals, so equal sessions hash alike. For a protected session the
    // first step gives (1 + 290036) * 31 = 8991147; int arithmetic wraps on overflow.
    return (((protectedFlag ? 1 : 0) + 290036) * 31 + interval.hashCode()) * 31 + packageName.hashCode();
  }
  
  public final void resolveAppLabel(LimitSettings limitSettings)
  {
    // Looks the label up once and caches it; if the lookup returns null, the next call tries
    // again.
    if (appLabel == null) {
      appLabel = limitSettings.getAppLabel(packageName);
    }
  }
}
