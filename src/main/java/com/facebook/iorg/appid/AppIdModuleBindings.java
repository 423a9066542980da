package com.facebook.iorg.appid;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;

/**
 * AppIdModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class AppIdModuleBindings {
  private AppIdModuleBindings() {
  }

  static void bind(Binder binder) {
    binder.bind(UltralightIds.APP_RESOLVER, AppResolver.class, AppResolver::createInstance);
    binder.bind(UltralightIds.PACKAGE_CACHE, PackageCache.class, PackageCache::createInstance);
  }
}
