package com.meltelio.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * The debug settings that can be changed by name from outside the app (InternalSettingsCommandReceiver) and
 * from the internal settings screen: each setting is an action, listed in the order it was registered.
 */
public abstract class MeltelioInternalSettingsContainer {
    protected final ExecutorService executor;
    private final Map<String, Runnable> actions = new LinkedHashMap<>();

    protected MeltelioInternalSettingsContainer(ExecutorService executor, Context context) {
        this.executor = executor;
    }

    public synchronized void registerAction(String name, Runnable action) {
        actions.put(name, action);
    }

    public synchronized boolean hasSetting(String name) {
        return actions.containsKey(name);
    }

    public synchronized List<String> getAllActions() {
        return new ArrayList<>(actions.keySet());
    }

    public void performAction(String name) {
        Runnable action;
        synchronized (this) {
            action = actions.get(name);
        }
        action.run();
    }
}
