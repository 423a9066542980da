package com.facebook.iorg.rules;

/**
 * Marker interface for connection metadata that is filterable by rules.
 */
public interface ConnectionMetadata {

}
