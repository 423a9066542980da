package com.meltelio.spaceship.event.action;

import org.a.a.m;

public abstract class PackageAction
  extends EventAction
{
  public static final m MAX_DURATION = m.a(2147483647L);
  private String packageName;
  private String extra;
  private boolean enabled = true;

  public final String getPackageName() {
    return this.packageName;
  }

  protected final String getExtra() {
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
