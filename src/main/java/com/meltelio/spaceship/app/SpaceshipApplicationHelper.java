package com.meltelio.spaceship.app;

import com.facebook.inject.InjectionModule;
import com.meltelio.base.BaseModule;
import com.meltelio.storage.StorageModule;
import com.meltelio.utils.UtilsModule;

import java.util.Arrays;
import java.util.List;

/**
 * The modules that the app's injector is made of.
 */
public final class SpaceshipApplicationHelper {
    private SpaceshipApplicationHelper() {
    }

    public static List<InjectionModule> getModules() {
        return Arrays.<InjectionModule>asList(
                new BaseModule(),
                new UtilsModule(),
                new StorageModule());
    }
}
