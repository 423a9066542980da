package com.meltelio.spaceship.app.protection;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.bridge.bu;

final class ProtectedSessionsTask
  implements Runnable
{
  final bu callback;
  final ProtectedSessionsModule module;
  
  ProtectedSessionsTask(ProtectedSessionsModule module, bu callback)
  {
    this.module = module;
    this.callback = callback;
  }
  
  @Override
  public final void run()
  {
    WritableMap result = new WritableNativeMap();
    for (ProtectedSession session : ((ProtectedSessionsProvider)module.mProtectedSessionsProvider.get()).getFilteredSessions())
    {
      if (session.protectedFlag) {
        result.putString(session.packageName, String.valueOf(session.interval.c()));
      }
    }
    callback.a(result);
  }
}
