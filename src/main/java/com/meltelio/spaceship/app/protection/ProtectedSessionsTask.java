/*
 * Runs on the module's executor to answer the bridge request. It walks the provider's daily
 * sessions, keeps those marked as protected, and resolves the promise with a map from package name
 * to interval end time in milliseconds.
 */
package com.meltelio.spaceship.app.protection;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableNativeMap;

final class ProtectedSessionsTask
  implements Runnable
{
  final Promise callback;
  final ProtectedSessionsModule module;
  
  ProtectedSessionsTask(ProtectedSessionsModule module, Promise callback)
  {
    this.module = module;
    this.callback = callback;
  }
  
  @Override
  public final void run()
  {
    WritableMap result = new WritableNativeMap();
    for (ProtectedSessionsProvider.ProtectedSessionsData session : module.sessionsProvider.get().getDailySessionsWithDescendingTimeOrder())
    {
      if (session.WasProtected) {
        // The value is a decimal string, which keeps the full long. A package seen again
        // overwrites its earlier entry, and with no protected sessions the resolved map is empty.
        result.putString(session.PackageName, String.valueOf(session.SessionInterval.getEndMillis()));
      }
    }
    callback.resolve(result);
  }
}
