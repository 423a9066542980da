// Stand-in for React Native's SimpleViewManager (with the base view properties of its BaseViewManager): a
// manager of views without React children, and the properties that every React view takes, set on the
// Android view (colours, opacity, transforms in dp, accessibility, test and native ids).
package com.facebook.react.uimanager;

import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
    private static final Map<View, AccessibilityState> ACCESSIBILITY = new WeakHashMap<>();
    private static final Map<View, String> NATIVE_IDS = new WeakHashMap<>();

    @ReactProp(name = "backgroundColor", defaultInt = 0)
    public void setBackgroundColor(T view, int backgroundColor) {
        view.setBackgroundColor(backgroundColor);
    }

    @ReactProp(name = "opacity", defaultFloat = 1.0f)
    public void setOpacity(T view, float opacity) {
        view.setAlpha(opacity);
    }

    @ReactProp(name = "elevation")
    public void setElevation(T view, float elevation) {
        view.setElevation(toPixels(view, elevation));
    }

    @ReactProp(name = "zIndex")
    public void setZIndex(T view, float zIndex) {
        // Siblings are drawn in the order of their Z.
        view.setTranslationZ(Math.round(zIndex));
    }

    @ReactProp(name = "rotation")
    public void setRotation(T view, float rotation) {
        view.setRotation(rotation);
    }

    @ReactProp(name = "scaleX", defaultFloat = 1.0f)
    public void setScaleX(T view, float scaleX) {
        view.setScaleX(scaleX);
    }

    @ReactProp(name = "scaleY", defaultFloat = 1.0f)
    public void setScaleY(T view, float scaleY) {
        view.setScaleY(scaleY);
    }

    @ReactProp(name = "translateX")
    public void setTranslateX(T view, float translateX) {
        view.setTranslationX(toPixels(view, translateX));
    }

    @ReactProp(name = "translateY")
    public void setTranslateY(T view, float translateY) {
        view.setTranslationY(toPixels(view, translateY));
    }

    /** A list of one-key maps (translateX/Y in dp, scale, scaleX/Y, rotate/rotateZ as "45deg" or "1rad"). */
    @ReactProp(name = "transform")
    public void setTransform(T view, @Nullable ReadableArray transforms) {
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setRotation(0);
        if (transforms == null) {
            return;
        }
        for (int i = 0; i < transforms.size(); i++) {
            ReadableMap transform = transforms.getMap(i);
            if (transform.hasKey("translateX")) {
                view.setTranslationX(toPixels(view, (float) transform.getDouble("translateX")));
            } else if (transform.hasKey("translateY")) {
                view.setTranslationY(toPixels(view, (float) transform.getDouble("translateY")));
            } else if (transform.hasKey("scale")) {
                view.setScaleX((float) transform.getDouble("scale"));
                view.setScaleY((float) transform.getDouble("scale"));
            } else if (transform.hasKey("scaleX")) {
                view.setScaleX((float) transform.getDouble("scaleX"));
            } else if (transform.hasKey("scaleY")) {
                view.setScaleY((float) transform.getDouble("scaleY"));
            } else if (transform.hasKey("rotate")) {
                view.setRotation(toDegrees(transform.getString("rotate")));
            } else if (transform.hasKey("rotateZ")) {
                view.setRotation(toDegrees(transform.getString("rotateZ")));
            }
        }
    }

    @ReactProp(name = "renderToHardwareTextureAndroid")
    public void setRenderToHardwareTexture(T view, boolean useHWTexture) {
        view.setLayerType(useHWTexture ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
    }

    @ReactProp(name = "testID")
    public void setTestId(T view, @Nullable String testId) {
        view.setTag(testId);
    }

    @ReactProp(name = "nativeID")
    public void setNativeId(T view, @Nullable String nativeId) {
        NATIVE_IDS.put(view, nativeId);
    }

    /** The nativeID JavaScript gave the view, if any. */
    @Nullable
    public static String getNativeId(View view) {
        return NATIVE_IDS.get(view);
    }

    @ReactProp(name = "accessibilityLabel")
    public void setAccessibilityLabel(T view, @Nullable String accessibilityLabel) {
        view.setContentDescription(accessibilityLabel);
    }

    @ReactProp(name = "accessibilityHint")
    public void setAccessibilityHint(T view, @Nullable String accessibilityHint) {
        accessibilityOf(view).hint = accessibilityHint;
    }

    @ReactProp(name = "accessibilityComponentType")
    public void setAccessibilityComponentType(T view, @Nullable String accessibilityComponentType) {
        accessibilityOf(view).className = classNameOf(accessibilityComponentType);
    }

    @ReactProp(name = "accessibilityRole")
    public void setAccessibilityRole(T view, @Nullable String accessibilityRole) {
        accessibilityOf(view).className = classNameOf(accessibilityRole);
    }

    /** "selected" and "disabled" are the states a view shows; the rest are for JavaScript. */
    @ReactProp(name = "accessibilityStates")
    public void setViewStates(T view, @Nullable ReadableArray accessibilityStates) {
        view.setSelected(false);
        view.setEnabled(true);
        if (accessibilityStates == null) {
            return;
        }
        for (int i = 0; i < accessibilityStates.size(); i++) {
            String state = accessibilityStates.getString(i);
            if ("selected".equals(state)) {
                view.setSelected(true);
            } else if ("disabled".equals(state)) {
                view.setEnabled(false);
            }
        }
    }

    @ReactProp(name = "accessibilityLiveRegion")
    public void setAccessibilityLiveRegion(T view, @Nullable String liveRegion) {
        if ("polite".equals(liveRegion)) {
            view.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        } else if ("assertive".equals(liveRegion)) {
            view.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
        } else {
            view.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
        }
    }

    @ReactProp(name = "importantForAccessibility")
    public void setImportantForAccessibility(T view, @Nullable String importantForAccessibility) {
        if ("yes".equals(importantForAccessibility)) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        } else if ("no".equals(importantForAccessibility)) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else if ("no-hide-descendants".equals(importantForAccessibility)) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        } else {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
    }

    private static float toPixels(View view, float dp) {
        return dp * view.getResources().getDisplayMetrics().density;
    }

    private static float toDegrees(String angle) {
        if (angle.endsWith("rad")) {
            return (float) Math.toDegrees(Double.parseDouble(angle.substring(0, angle.length() - 3)));
        } else if (angle.endsWith("deg")) {
            return Float.parseFloat(angle.substring(0, angle.length() - 3));
        }
        return Float.parseFloat(angle);
    }

    @Nullable
    private static String classNameOf(@Nullable String role) {
        if (role == null) {
            return null;
        }
        switch (role) {
            case "button":
                return "android.widget.Button";
            case "radiobutton_checked":
            case "radiobutton_unchecked":
                return "android.widget.RadioButton";
            case "image":
                return "android.widget.ImageView";
            case "imagebutton":
                return "android.widget.ImageButton";
            case "text":
                return "android.widget.TextView";
            case "search":
                return "android.widget.EditText";
            case "adjustable":
                return "android.widget.SeekBar";
            default:
                return null;
        }
    }

    private static AccessibilityState accessibilityOf(View view) {
        AccessibilityState state = ACCESSIBILITY.get(view);
        if (state == null) {
            state = new AccessibilityState();
            ACCESSIBILITY.put(view, state);
            view.setAccessibilityDelegate(state);
        }
        return state;
    }

    /** The accessibility class and hint JavaScript gave a view, told to accessibility services. */
    private static final class AccessibilityState extends View.AccessibilityDelegate {
        @Nullable
        String className;
        @Nullable
        String hint;

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            if (className != null) {
                info.setClassName(className);
            }
            if (hint != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                info.setHintText(hint);
            }
        }
    }
}
