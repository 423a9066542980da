// Stand-in for React Native's AppRegistry: the JavaScript module that runs and unmounts a React app in a
// root view (its calls are kept by CatalystInstance).
package com.facebook.react.uimanager;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface AppRegistry extends JavaScriptModule {
    void runApplication(String appKey, WritableMap appParameters);

    void unmountApplicationComponentAtRootTag(int rootNodeTag);
}
