/*
 * Empty injectable class with no members, kept as one instance.
 */
package com.facebook.content;

import com.facebook.ultralight.Dependencies;

import javax.inject.Singleton;

@Dependencies
@Singleton
public class ContentSingleton {
}
