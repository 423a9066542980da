/*
 * Empty class marked as an injector module for this package; it adds no members.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.inject.InjectorModule;

@InjectorModule
public final class SpaceshipInjectorModule extends com.facebook.inject.e {
}
