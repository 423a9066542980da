package com.meltelio.analytics.logging;

import javax.annotation.Nullable;

/**
 * What a user interaction was, as the structured analytics events describe it: its type (click, view...),
 * the type and name of the object and the view it was in. Parts that are not known are null.
 */
public final class StructuredEvent {
    public static final StructuredEvent EMPTY = new StructuredEvent(null, null, null, null);

    @Nullable
    public final String eventType;
    @Nullable
    public final String objectType;
    @Nullable
    public final String objectName;
    @Nullable
    public final String objectView;

    public StructuredEvent(@Nullable String eventType, @Nullable String objectType, @Nullable String objectName,
            @Nullable String objectView) {
        this.eventType = eventType;
        this.objectType = objectType;
        this.objectName = objectName;
        this.objectView = objectView;
    }
}
