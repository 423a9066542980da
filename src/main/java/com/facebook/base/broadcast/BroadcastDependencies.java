/*
 * Empty class whose only content is the Dependencies annotation.
 */
package com.facebook.base.broadcast;

import com.facebook.ultralight.Dependencies;

@Dependencies
public class BroadcastDependencies {
}
