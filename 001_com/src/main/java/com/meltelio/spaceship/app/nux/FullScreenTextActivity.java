package com.meltelio.spaceship.app.nux;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.be;
import com.facebook.bf;
import com.facebook.inject.FbInjector;
import com.facebook.inject.ao;
import com.facebook.ultralight.Inject;
import com.meltelio.commonui.UpNavigationActivity;
import com.meltelio.utils.TextResourceLoader;

import javax.annotation.Nullable;

public abstract class FullScreenTextActivity extends UpNavigationActivity {

    @Inject
    private TextResourceLoader textResolver;

    protected abstract int getTextResourceId();

    private static final void injectMe(Context context, FullScreenTextActivity activity) {
        if (com.facebook.ultralight.d.a) {
            staticInjectMe(FbInjector.get(context), activity);
        } else {
            FbInjector.a(FullScreenTextActivity.class, activity, context);
        }
    }

    private static void staticInjectMe(ao injector, FullScreenTextActivity activity) {
        activity.textResolver = TextResourceLoader.get(injector);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(bf.full_screen_textbox_layout);
        injectMe(this, this);
        ((TextView) findViewById(be.text_box)).setText(this.textResolver.load(getTextResourceId()));
    }
}
