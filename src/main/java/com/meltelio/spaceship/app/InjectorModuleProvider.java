/*
 * Builds the injector module list for the current process: a single ProcessModule made from
 * ProcessInfo.getCurrent, returned as an immutable list that callers cannot add to.
 */
package com.meltelio.spaceship.app;

import com.facebook.common.process.ProcessInfo;
import com.facebook.inject.InjectorModule;
import com.facebook.inject.modules.ProcessModule;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class InjectorModuleProvider {
    static List<InjectorModule> createInjectorModules() {
        ProcessInfo processInfo = ProcessInfo.getCurrent();
        return ImmutableList.<InjectorModule>builder()
                .add(ProcessModule.create(processInfo))
                .build();
    }
}
