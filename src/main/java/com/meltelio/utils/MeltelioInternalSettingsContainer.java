package com.meltelio.utils;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * The debug settings that can be changed by name from outside the app (InternalSettingsCommandReceiver):
 * each setting is an action.
 */
public abstract class MeltelioInternalSettingsContainer {
    protected final ExecutorService executor;
    private final Map<String, Runnable> actions = new ConcurrentHashMap<>();

    protected MeltelioInternalSettingsContainer(ExecutorService executor, Context context) {
        this.executor = executor;
    }

    public boolean hasSetting(String name) {
        return actions.containsKey(name);
    }

    public void performAction(String name) {
        actions.get(name).run();
    }
}
