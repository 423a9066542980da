// Stand-in for Facebook's catalyst BuildInfoModule ("BuildInfo"): tells JavaScript the app's version name and
// version code as constants.
package com.facebook.catalyst.modules.fbinfo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

public class BuildInfoModule extends ReactContextBaseJavaModule {
    public BuildInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "BuildInfo";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        ReactApplicationContext context = getReactApplicationContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            constants.put("appVersion", info.versionName);
            constants.put("buildVersion", String.valueOf(info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("The app's own package is not installed", e);
        }
        return constants;
    }
}
