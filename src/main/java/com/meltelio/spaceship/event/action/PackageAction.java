/*
 * Adds a package name, an extra string and an enabled flag to EventAction; the flag defaults to
 * true.
 */
package com.meltelio.spaceship.event.action;

import org.joda.time.Duration;

public abstract class PackageAction
  extends EventAction
{
  /**
   * 2147483647 days is Integer.MAX_VALUE, which serves as an effectively unbounded duration.
   */
  public static final Duration MAX_DURATION = Duration.standardDays(2147483647L);
  private String packageName;
  private String extra;
  private boolean enabled = true;

  public final String getPackageName() {
    return this.packageName;
  }

  /**
   * Returns the value stored by setExtra, despite the different name.
   */
  protected final String getEventId() {
    return this.extra;
  }

  public final boolean isEnabled()
  {
    return this.enabled;
  }

  public final void setPackageName(String paramString)
  {
    this.packageName = paramString;
  }

  public final void setExtra(String paramString)
  {
    this.extra = paramString;
  }

  public final void setEnabled(boolean paramBoolean)
  {
    this.enabled = paramBoolean;
  }
}
