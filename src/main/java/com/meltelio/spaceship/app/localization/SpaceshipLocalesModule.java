/*
 * React Native module, registered with JavaScript as "SpaceshipLocales", that answers locale
 * queries and applies locale changes. Each query method hands a small task to the injected
 * background executor, and that task resolves the caller's promise with data from the
 * SpaceshipLocaleManager. setAppLocale sets the locale on the calling thread, then posts a
 * recreate of the current activity to the main-thread executor. The list of offered languages is
 * built once from the manager's supported locales and then cached.
 */
package com.meltelio.spaceship.app.localization;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.Lazy;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.facebook.ultralight.UltralightIds;
import com.facebook.ultralight.UltralightRuntime;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableMap;
import com.meltelio.spaceship.app.SpaceshipReactActivity;
import com.meltelio.utils.MainThreadListeningExecutorService;
import com.meltelio.utils.UtilsModule;

import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

public class SpaceshipLocalesModule extends ReactContextBaseJavaModule implements InjectableComponent {
    /**
     * Maps each language tag to its display name. It stays null until getAvailableLanguagesMap
     * first fills it, and is never rebuilt after that.
     */
    @Nullable
    private ImmutableMap<String, String> mAvailableLanguages;
    /**
     * Background executor that runs the promise tasks; the Lazy wrapper resolves it on first use.
     */
    @Inject
    private Lazy<ExecutorService> mExecutorServiceLazy;
    /**
     * Executor that receives the activity recreate task posted by setAppLocale.
     */
    @Inject
    private Lazy<MainThreadListeningExecutorService> mMainThreadListeningExecutorService;
    @Inject
    SpaceshipLocaleManager mSpaceshipLocaleManager;

    /**
     * Both branches of the config check run the same static injection, using the injector for this
     * context.
     */
    private static final void $ul_injectMe(Context context, SpaceshipLocalesModule spaceshipLocalesModule) {
        if (UltralightConfig.enabled) {
            $ul_staticInjectMe(FbInjector.get(context), spaceshipLocalesModule);
        } else {
            $ul_staticInjectMe(FbInjector.get(context), spaceshipLocalesModule);
        }
    }

    /**
     * Fills the three injected fields: the locale manager is fetched at once, while both executors
     * are stored as Lazy handles from UtilsModule.
     */
    public static final void $ul_staticInjectMe(InjectorLike injector, SpaceshipLocalesModule spaceshipLocalesModule) {
        spaceshipLocalesModule.mSpaceshipLocaleManager = (SpaceshipLocaleManager) UltralightRuntime.getInstance(UltralightIds.SPACESHIP_LOCALE_MANAGER, injector);
        spaceshipLocalesModule.mExecutorServiceLazy = UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Cjava_util_concurrent_ExecutorService$x3E$xXXACCESS_METHOD(injector);
        spaceshipLocalesModule.mMainThreadListeningExecutorService = UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_utils_MainThreadListeningExecutorService$x3E$xXXACCESS_METHOD(injector);
    }

    public SpaceshipLocalesModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mAvailableLanguages = null;
        // Injection is the last step of the constructor, and the ReactMethods depend on the fields
        // it sets.
        $ul_injectMe(reactContext, this);
    }

    public String getName() {
        return "SpaceshipLocales";
    }

    /**
     * Returns at once; the promise is settled later, on the background executor thread.
     */
    @ReactMethod
    public void getAvailableLocales(Promise promise) {
        this.mExecutorServiceLazy.get().execute(new AvailableLanguagesTask(this, promise));
    }

    @ReactMethod
    public void getCurrentLocale(Promise promise) {
        this.mExecutorServiceLazy.get().execute(new CurrentLocaleTask(this, promise));
    }

    @ReactMethod
    public void getCurrentLanguage(Promise promise) {
        this.mExecutorServiceLazy.get().execute(new CurrentLanguageTask(this, promise));
    }

    /**
     * Takes no promise, so the caller gets no result. If there is no current activity, the locale
     * still changes but nothing is recreated.
     */
    @ReactMethod
    public void setAppLocale(String localeTag) {
        this.mSpaceshipLocaleManager.setLocale(localeTag);
        // The cast requires the current activity to be a SpaceshipReactActivity; any other
        // activity type throws ClassCastException here.
        SpaceshipReactActivity spaceshipReactActivity = (SpaceshipReactActivity) getCurrentActivity();
        if (spaceshipReactActivity != null) {
            this.mMainThreadListeningExecutorService.get().execute(new RecreateActivityTask(this, spaceshipReactActivity));
        }
    }

    /**
     * Builds the map on the first call only; later calls return the cached instance. Example:
     * supported locales English and one whose language is "fb" yield a one-entry map keyed by
     * English's tag.
     */
    final ImmutableMap<String, String> getAvailableLanguagesMap() {
        ImmutableMap.Builder<String, String> builder;
        if (this.mAvailableLanguages == null) {
            ImmutableCollection<Locale> locales = this.mSpaceshipLocaleManager.getSupportedLocales();
            builder = ImmutableMap.builder();
            Iterator<Locale> iterator = locales.iterator();
            while (iterator.hasNext()) {
                Locale locale = iterator.next();
                // Internal "fb" pseudo-locales are not offered to the user.
                if (!locale.getLanguage().equals("fb")) {
                    builder.put(SpaceshipLocaleManager.localeToLanguageTag(locale), SpaceshipLocaleManager.getLanguageDisplayName(locale));
                }
            }
            // ImmutableMap.Builder throws IllegalArgumentException on build if two locales produce
            // the same tag.
            this.mAvailableLanguages = builder.build();
        }
        return this.mAvailableLanguages;
    }
}
