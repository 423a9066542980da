/*
 * Base self-update configuration: it holds a context, settings and Lazy holders for the logger and
 * notifier, and subclasses supply the title and icon resources. The logger and notifier are
 * fetched from their holders only when their getters are called. The two string providers it
 * builds yield either an empty string or the settings client token.
 */
package com.meltelio.selfupdate;

import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;

import com.facebook.appupdate.AppUpdateConfiguration;
import com.facebook.appupdate.AppUpdateLogger;
import com.facebook.appupdate.AppUpdateNotifier;
import com.facebook.inject.Lazy;
import com.meltelio.utils.MeltelioAppConsts;

import javax.inject.Provider;

public abstract class UpdateConfig
  implements AppUpdateConfiguration
{
  private Context context;
  private Lazy<AutoUpdateLogger> clientProvider;
  private Lazy<UpdateNotifier> notifierProvider;
  private MeltelioAppConsts settings;
  
  public UpdateConfig(Lazy<UpdateNotifier> notifierProvider, Lazy<AutoUpdateLogger> clientProvider, MeltelioAppConsts settings, Context context)
  {
    this.notifierProvider = notifierProvider;
    this.clientProvider = clientProvider;
    this.settings = settings;
    this.context = context;
  }
  
  public final AppUpdateLogger getClient()
  {
    return (AppUpdateLogger)this.clientProvider.get();
  }
  
  public final Context getContext()
  {
    return this.context;
  }
  
  public final AppUpdateNotifier getNotifier()
  {
    return (AppUpdateNotifier)this.notifierProvider.get();
  }
  
  public final Provider<String> getEmptyStringProvider()
  {
    return new EmptyStringProvider(this);
  }
  
  /**
   * The token is read once, when this method runs, so the returned provider keeps that value even
   * if the settings change later.
   */
  public final Provider<String> getSettingsStringProvider()
  {
    final String str = this.settings.getClientToken();
    return new ConstantStringProvider(this, str);
  }
  
  public abstract String getTitle();
  
  @DrawableRes
  public abstract int getLargeIconRes();
  
  @DrawableRes
  public abstract int getSmallIconRes();
  
  @DrawableRes
  public abstract int getStatusIconRes();
  
  /**
   * Both checks compare against API level 24 (Nougat) and so always return the same answer.
   */
  public final boolean isNougatOrLater()
  {
    return Build.VERSION.SDK_INT >= 24;
  }
  
  public final boolean supportsNougat()
  {
    return Build.VERSION.SDK_INT >= 24;
  }
}
