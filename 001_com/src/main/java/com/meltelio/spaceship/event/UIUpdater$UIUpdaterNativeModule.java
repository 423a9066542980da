package com.meltelio.spaceship.event;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.meltelio.reactutils.ReactBridgeConverters;

public class UIUpdater$UIUpdaterNativeModule extends ReactContextBaseJavaModule {
    public UIUpdater$UIUpdaterNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Tell React code that the state has changed via a form that it
     * can understand. Assumes {@link UIUpdater} synchronizes
     * access to this method!
     */
    final void fireEvent(EventType2 eventType) {
        ReactBridgeConverters.emitDeviceEvent(getReactApplicationContext(), eventType.Name);
    }

    @Override
    public String getName() {
        return "UIUpdater";
    }
}
