/*
 * Injector module whose configure step registers the notification bindings by handing its binder
 * to NotificationsModuleBindings.bind.
 */
package com.meltelio.notifications;

import com.facebook.inject.AbstractModule;
import com.facebook.inject.InjectorModule;

@InjectorModule
public class NotificationsModule extends AbstractModule {
  @Override
  protected final void configure() {
    NotificationsModuleBindings.bind(getBinder());
  }
}
