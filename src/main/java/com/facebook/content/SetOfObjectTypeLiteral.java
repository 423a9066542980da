package com.facebook.content;

import com.google.inject.TypeLiteral;

import java.util.Set;

/**
 * Guice type token for Set<Object>, keeping the generic element type at runtime.
 */
final class SetOfObjectTypeLiteral extends TypeLiteral<Set<Object>> {
}
