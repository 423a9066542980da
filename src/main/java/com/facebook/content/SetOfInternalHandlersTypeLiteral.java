package com.facebook.content;

import com.google.inject.TypeLiteral;

import java.util.Set;

/**
 * Guice type token for Set<BaseInternalIntentHandler>, keeping the element type at runtime.
 */
final class SetOfInternalHandlersTypeLiteral extends TypeLiteral<Set<BaseInternalIntentHandler>> {
}
