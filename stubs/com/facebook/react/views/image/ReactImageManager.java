// Stand-in for React Native's ReactImageManager: the manager of JavaScript's Image views ("RCTImageView").
// The images of the JavaScript bundle are not part of the project, so its views stay empty.
package com.facebook.react.views.image;

import android.widget.ImageView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactImageManager extends SimpleViewManager<ImageView> {
    @Override
    public String getName() {
        return "RCTImageView";
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }
}
