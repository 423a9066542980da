/*
 * An empty interface with no methods, usable as a type tag.
 */
package com.meltelio.client;

public interface ClientMarker {}
