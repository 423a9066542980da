/*
 * Routes each React prop update for the AppIconView manager to the matching setter on that
 * manager, and reports the same props with their type labels. setProperty matches the prop name
 * against a fixed set of names, reads the value with a getter that fits the type, and passes it to
 * the setter with the target ImageView. getProperties fills the given map with one entry for each
 * of the 18 names that setProperty handles, in the same order.
 */
package com.meltelio.spaceship.app.components;

import android.widget.ImageView;

import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ViewManagerPropertyUpdater;

import java.util.Map;

public class AppIconViewManager$$PropsSetter implements ViewManagerPropertyUpdater.ViewManagerSetter<AppIconViewManager, ImageView> {
  public AppIconViewManager$$PropsSetter() {
  }

  @Override
  public void setProperty(AppIconViewManager viewManager, ImageView node, String propName, ReactStylesDiffMap value) {
    // A name that matches no case is ignored without error, so a prop that appears in only one of
    // the two methods is silently dropped.
    switch(propName) {
    case "zIndex":
      // The second getFloat argument is the default used when the map holds no number: 0 for
      // zIndex, translation, elevation and rotation, and 1 for opacity and scale, so full opacity
      // and no scaling.
      viewManager.setZIndex(node, value.getFloat(propName, 0.0F));
      break;
    case "opacity":
      viewManager.setOpacity(node, value.getFloat(propName, 1.0F));
      break;
    case "packageName":
      // The packageName prop goes to setSrc, which turns it into that app's icon.
      viewManager.setSrc(node, value.c(propName));
      break;
    case "nativeID":
      viewManager.setNativeId(node, value.c(propName));
      break;
    case "scaleX":
      viewManager.setScaleX(node, value.getFloat(propName, 1.0F));
      break;
    case "scaleY":
      viewManager.setScaleY(node, value.getFloat(propName, 1.0F));
      break;
    case "importantForAccessibility":
      viewManager.setImportantForAccessibility(node, value.c(propName));
      break;
    case "accessibilityLiveRegion":
      viewManager.setAccessibilityLiveRegion(node, value.c(propName));
      break;
    case "translateX":
      viewManager.setTranslateX(node, value.getFloat(propName, 0.0F));
      break;
    case "translateY":
      viewManager.setTranslateY(node, value.getFloat(propName, 0.0F));
      break;
    case "accessibilityLabel":
      viewManager.setAccessibilityLabel(node, value.c(propName));
      break;
    case "accessibilityComponentType":
      viewManager.setAccessibilityComponentType(node, value.c(propName));
      break;
    case "renderToHardwareTextureAndroid":
      // The default of false applies when no boolean is given.
      viewManager.setRenderToHardwareTexture(node, value.getBoolean(propName, false));
      break;
    case "elevation":
      viewManager.setElevation(node, value.getFloat(propName, 0.0F));
      break;
    case "rotation":
      viewManager.setRotation(node, value.getFloat(propName, 0.0F));
      break;
    case "testID":
      viewManager.setTestId(node, value.c(propName));
      break;
    case "transform":
      viewManager.setTransform(node, value.d(propName));
      break;
    case "backgroundColor":
      // The colour is read as a packed int, with 0 when absent.
      viewManager.setBackgroundColor(node, value.getInt(propName, 0));
      break;
    }

  }

  @Override
  public void getProperties(Map<String, String> customPropsOutput) {
    // Keep these entries in step with the cases in setProperty: a new prop needs both a case there
    // and an entry here.
    customPropsOutput.put("zIndex", "number");
    customPropsOutput.put("opacity", "number");
    customPropsOutput.put("packageName", "String");
    customPropsOutput.put("nativeID", "String");
    customPropsOutput.put("scaleX", "number");
    customPropsOutput.put("scaleY", "number");
    customPropsOutput.put("importantForAccessibility", "String");
    customPropsOutput.put("accessibilityLiveRegion", "String");
    customPropsOutput.put("translateX", "number");
    customPropsOutput.put("translateY", "number");
    customPropsOutput.put("accessibilityLabel", "String");
    customPropsOutput.put("accessibilityComponentType", "String");
    customPropsOutput.put("renderToHardwareTextureAndroid", "boolean");
    customPropsOutput.put("elevation", "number");
    customPropsOutput.put("rotation", "number");
    customPropsOutput.put("testID", "String");
    customPropsOutput.put("transform", "Array");
    customPropsOutput.put("backgroundColor", "Color");
  }
}
