// Stand-in for React Native's JavaScriptModule: marks an interface whose methods are calls into the
// JavaScript bundle (see CatalystInstance, which keeps each call).
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
