package com.meltelio.reactutils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.meltelio.utils.BuddyTestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells JavaScript, as constants, whether the app runs under a buddy (instrumentation) test and with which
 * test email address.
 */
public class BuddyUtilsModule extends ReactContextBaseJavaModule {
    public BuddyUtilsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "BuddyUtils";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("isBuddyTest", BuddyTestUtils.isBuddyTest());
        constants.put("buddyEmail", BuddyTestUtils.getBuddyEmail());
        return constants;
    }
}
