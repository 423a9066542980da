/*
 * Interface with no methods, implemented by the broadcast managers and annotated ThreadSafe.
 */
package com.facebook.base.broadcast;

import com.facebook.infer.annotation.ThreadSafe;

@ThreadSafe
public interface BroadcastRegistry {
}
