/*
 * Provider that builds a new UstPermissionHint on each get call from itself, the main-thread
 * listening executor service and the context bound to this provider.
 */
package com.meltelio.spaceship.app;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ContextBindings;
import com.meltelio.utils.UtilsModule;

public class UstPermissionHintAutoProvider extends AbstractProvider<UstPermissionHint> {
  @Override
  public UstPermissionHint get() {
    return new UstPermissionHint(this, UtilsModule.$ul_$xXXcom_meltelio_utils_MainThreadListeningExecutorService$xXXACCESS_METHOD(this), ContextBindings.getContext(this));
  }
}
