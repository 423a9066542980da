/*
 * Applies React Native props to AppIconView image views by name, and reports which prop names and
 * value types the manager accepts. getProperties lists 21 props with their JavaScript types, and
 * applyProperty's switch handles the same 21 names. setProperty casts the generic manager and view
 * to AppIconViewManager and ImageView and passes each changed prop to applyProperty. "packageName"
 * is the only prop handled by a method AppIconViewManager declares (setSrc); the others call
 * setters it inherits.
 */
package com.meltelio.spaceship.app.components;

import android.view.View;
import android.widget.ImageView;

import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.ViewManagerPropertyUpdater;

import java.util.Map;

public class AppIconViewManager$$PropsSetter implements ViewManagerPropertyUpdater.ViewManagerSetter<ViewManager, View> {
    /**
     * A name that no case matches falls to the default branch, so an unknown prop is dropped
     * without any error.
     */
    private static void applyProperty(AppIconViewManager viewManager, ImageView view, String name, ReactStylesDiffMap value) {
        switch (name) {
            case "accessibilityComponentType":
                viewManager.setAccessibilityComponentType(view, value.getString(name));
                break;
            case "accessibilityHint":
                viewManager.setAccessibilityHint(view, value.getString(name));
                break;
            case "accessibilityLabel":
                viewManager.setAccessibilityLabel(view, value.getString(name));
                break;
            case "accessibilityLiveRegion":
                viewManager.setAccessibilityLiveRegion(view, value.getString(name));
                break;
            case "accessibilityRole":
                viewManager.setAccessibilityRole(view, value.getString(name));
                break;
            case "accessibilityStates":
                // accessibilityStates goes to setViewStates, not to a setter named after the prop.
                viewManager.setViewStates(view, value.getArray(name));
                break;
            case "backgroundColor":
                // Each numeric or boolean getter passes a fallback, which is returned when the map
                // holds no value for the key. Color, elevation, rotation, translation and zIndex
                // fall back to 0.
                viewManager.setBackgroundColor(view, value.getInt(name, 0));
                break;
            case "elevation":
                viewManager.setElevation(view, value.getFloat(name, 0.0f));
                break;
            case "importantForAccessibility":
                viewManager.setImportantForAccessibility(view, value.getString(name));
                break;
            case "nativeID":
                viewManager.setNativeId(view, value.getString(name));
                break;
            case "opacity":
                // Opacity and both scales fall back to 1.0, so a prop with no value gives the
                // neutral value, not 0, which would hide or collapse the view.
                viewManager.setOpacity(view, value.getFloat(name, 1.0f));
                break;
            case "packageName":
                // packageName goes to setSrc, which loads the icon of the app with that package.
                viewManager.setSrc(view, value.getString(name));
                break;
            case "renderToHardwareTextureAndroid":
                // When the key has no value, false is passed.
                viewManager.setRenderToHardwareTexture(view, value.getBoolean(name, false));
                break;
            case "rotation":
                viewManager.setRotation(view, value.getFloat(name, 0.0f));
                break;
            case "scaleX":
                viewManager.setScaleX(view, value.getFloat(name, 1.0f));
                break;
            case "scaleY":
                viewManager.setScaleY(view, value.getFloat(name, 1.0f));
                break;
            case "testID":
                viewManager.setTestId(view, value.getString(name));
                break;
            case "transform":
                viewManager.setTransform(view, value.getArray(name));
                break;
            case "translateX":
                viewManager.setTranslateX(view, value.getFloat(name, 0.0f));
                break;
            case "translateY":
                viewManager.setTranslateY(view, value.getFloat(name, 0.0f));
                break;
            case "zIndex":
                viewManager.setZIndex(view, value.getFloat(name, 0.0f));
                break;
            default:
                break;
        }
    }

    public final void getProperties(Map<String, String> map) {
        // The type strings are what the manager reports to JavaScript for each prop. "Color" marks
        // backgroundColor as a color even though applyProperty reads it as an int.
        map.put("accessibilityComponentType", "String");
        map.put("accessibilityHint", "String");
        map.put("accessibilityLabel", "String");
        map.put("accessibilityLiveRegion", "String");
        map.put("accessibilityRole", "String");
        map.put("accessibilityStates", "Array");
        map.put("backgroundColor", "Color");
        map.put("elevation", "number");
        map.put("importantForAccessibility", "String");
        map.put("nativeID", "String");
        map.put("opacity", "number");
        map.put("packageName", "String");
        map.put("renderToHardwareTextureAndroid", "boolean");
        map.put("rotation", "number");
        map.put("scaleX", "number");
        map.put("scaleY", "number");
        map.put("testID", "String");
        map.put("transform", "Array");
        map.put("translateX", "number");
        map.put("translateY", "number");
        map.put("zIndex", "number");
    }

    public final void setProperty(ViewManager viewManager, View view, String name, ReactStylesDiffMap value) {
        // The casts depend on this setter being paired with AppIconViewManager and its ImageViews.
        // Any other pairing throws ClassCastException.
        applyProperty((AppIconViewManager) viewManager, (ImageView) view, name, value);
    }
}
