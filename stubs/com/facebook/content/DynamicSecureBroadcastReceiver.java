// Stand-in for Facebook's DynamicSecureBroadcastReceiver: a receiver made of an ActionReceiver per intent
// action; an intent goes to the receiver of its action, one of another action is ignored.
package com.facebook.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.secure.receiver.ActionReceiver;
import com.facebook.secure.receiver.BroadcastReceiverLike;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class DynamicSecureBroadcastReceiver extends BroadcastReceiver implements BroadcastReceiverLike {
    private final Map<String, ActionReceiver> receivers = new HashMap<>();

    protected DynamicSecureBroadcastReceiver(Iterator<Map.Entry<String, ActionReceiver>> actionReceivers) {
        while (actionReceivers.hasNext()) {
            Map.Entry<String, ActionReceiver> entry = actionReceivers.next();
            receivers.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ActionReceiver receiver = intent == null ? null : receivers.get(intent.getAction());
        if (receiver != null) {
            receiver.onReceive(context, intent, this);
        }
    }
}
