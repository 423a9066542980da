package com.facebook.iorg.appid;

import com.facebook.iorg.net.Connection;

import javax.annotation.Nullable;

/**
 * Interface for identifying applications making connections
 */
public interface AppLookup {

  /**
   * Find the application likely to be responsible for this connection.
   * @return The app that is most likely responsible
   */
  @Nullable
  InstalledApp findApp(Connection connection);

}
