/*
 * Guava predicate that keeps only non-null event descriptors of the given type that are marked to
 * be shown in the app.
 */
package com.meltelio.spaceship.event;

import com.google.common.base.Predicate;

import javax.annotation.Nullable;

final class InAppEventPredicate implements Predicate<ReadableEventDescriptor> {
   final EventManager manager;
   final EventType eventType;

    InAppEventPredicate(EventManager eventManager, EventType eventType) {
        manager = eventManager;
        this.eventType = eventType;
    }

   public final boolean apply(@Nullable ReadableEventDescriptor event) {
      return this.matches(event);
   }

   private boolean matches(@Nullable ReadableEventDescriptor event) {
      // The null check comes first, so getEventType is never called on a null event.
      return event != null && event.getEventType().equals(this.eventType) && event.shouldShowInApp();
   }

}
