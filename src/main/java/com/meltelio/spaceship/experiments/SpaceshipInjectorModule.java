/*
 * Empty injector module that carries only its annotation and base class.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.inject.InjectorModule;
import com.facebook.inject.InjectorModuleBase;

@InjectorModule
public final class SpaceshipInjectorModule extends InjectorModuleBase {
}
