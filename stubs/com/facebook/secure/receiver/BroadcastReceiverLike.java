// Stand-in for Facebook's BroadcastReceiverLike: the receiver that hands an intent to an ActionReceiver.
package com.facebook.secure.receiver;

public interface BroadcastReceiverLike {
}
