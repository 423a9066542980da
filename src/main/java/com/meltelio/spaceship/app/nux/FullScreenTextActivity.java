/*
 * Base for screens that show one text resource full screen. onCreate sets the layout, injects a
 * TextResourceLoader, loads the text whose id the subclass returns, and puts that text in the
 * text_box view; subclasses supply only the id.
 */
package com.meltelio.spaceship.app.nux;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectorLike;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.commonui.UpNavigationActivity;
import com.meltelio.utils.TextResourceLoader;

import javax.annotation.Nullable;

public abstract class FullScreenTextActivity extends UpNavigationActivity {

    @Inject
    private TextResourceLoader textResolver;

    /**
     * Read once in onCreate and passed to TextResourceLoader.load; the subclasses return raw
     * resources.
     */
    protected abstract int getTextResourceId();

    private static final void injectMe(Context context, FullScreenTextActivity activity) {
        if (UltralightConfig.enabled) {
            staticInjectMe(FbInjector.get(context), activity);
        } else {
            staticInjectMe(FbInjector.get(context), activity);
        }
    }

    private static void staticInjectMe(InjectorLike injector, FullScreenTextActivity activity) {
        activity.textResolver = TextResourceLoader.get(injector);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.full_screen_textbox_layout);
        // Must come before the next line, which dereferences textResolver.
        injectMe(this, this);
        ((TextView) findViewById(R.id.text_box)).setText(this.textResolver.load(getTextResourceId()));
    }
}
