/*
 * Lets objects render themselves as bridge maps for ReactUtils.toReadableArray.
 */
package com.meltelio.reactutils;

import com.facebook.react.bridge.WritableMap;

public interface ConvertableToWritableMap {
    WritableMap convertToReadableMap();
}
