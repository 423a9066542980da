package com.meltelio.spaceship.app.localization;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.al;
import com.facebook.inject.am;
import com.facebook.inject.ao;
import com.facebook.inject.ar;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.Inject;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableMap;
import com.meltelio.spaceship.app.SpaceshipReactActivity;
import com.meltelio.utils.BackgroundExecutor;
import com.meltelio.utils.DeviceInfo2;

import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

public class SpaceshipLocalesModule extends ReactContextBaseJavaModule implements al {
    private am $ul_mInjectionContext;
    @Nullable
    private ImmutableMap<String, String> mAvailableLanguages;
    @Inject
    private ar<ExecutorService> mExecutorServiceLazy;
    @Inject
    private ar<BackgroundExecutor> mMainThreadListeningExecutorService;
    @Inject
    SpaceshipLocaleManager mSpaceshipLocaleManager;

    private static final void $ul_injectMe(Context context, SpaceshipLocalesModule spaceshipLocalesModule) {
        if (com.facebook.ultralight.d.a) {
            $ul_staticInjectMe(FbInjector.get(context), spaceshipLocalesModule);
        } else {
            FbInjector.a(SpaceshipLocalesModule.class, spaceshipLocalesModule, context);
        }
    }

    public static final void $ul_staticInjectMe(ao injector, SpaceshipLocalesModule spaceshipLocalesModule) {
        spaceshipLocalesModule.mSpaceshipLocaleManager = SpaceshipLocaleManager.fromInjector(injector);
        spaceshipLocalesModule.mExecutorServiceLazy = DeviceInfo2.getExecutorServiceLazy(injector);
        spaceshipLocalesModule.mMainThreadListeningExecutorService = DeviceInfo2.getMainThreadExecutorLazy(injector);
    }

    public SpaceshipLocalesModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mAvailableLanguages = null;
        $ul_injectMe(reactContext, this);
    }

    public String getName() {
        return "SpaceshipLocales";
    }

    @ReactMethod
    public void getAvailableLocales(Promise promise) {
        ((ExecutorService) this.mExecutorServiceLazy.a()).execute(new AvailableLanguagesTask(this, promise));
    }

    @ReactMethod
    public void getCurrentLocale(Promise promise) {
        ((ExecutorService) this.mExecutorServiceLazy.a()).execute(new CurrentLocaleTask(this, promise));
    }

    @ReactMethod
    public void getCurrentLanguage(Promise promise) {
        ((ExecutorService) this.mExecutorServiceLazy.a()).execute(new CurrentLanguageTask(this, promise));
    }

    @ReactMethod
    public void setAppLocale(String localeTag) {
        this.mSpaceshipLocaleManager.setLocale(localeTag);
        SpaceshipReactActivity spaceshipReactActivity = (SpaceshipReactActivity) getCurrentActivity();
        if (spaceshipReactActivity != null) {
            ((BackgroundExecutor) this.mMainThreadListeningExecutorService.a()).execute(new RecreateActivityTask(this, spaceshipReactActivity));
        }
    }

    final ImmutableMap<String, String> getAvailableLanguagesMap() {
        ImmutableMap.Builder<String, String> builder;
        if (this.mAvailableLanguages == null) {
            ImmutableCollection<Locale> locales = this.mSpaceshipLocaleManager.getAvailableLocales();
            builder = ImmutableMap.builder();
            Iterator<Locale> iterator = locales.iterator();
            while (iterator.hasNext()) {
                Locale locale = iterator.next();
                // Internal "fb" pseudo-locales are not offered to the user.
                if (!locale.getLanguage().equals("fb")) {
                    builder.put(SpaceshipLocaleManager.toLocaleString(locale), SpaceshipLocaleManager.toLanguageTag(locale));
                }
            }
            this.mAvailableLanguages = builder.build();
        }
        return this.mAvailableLanguages;
    }
}
