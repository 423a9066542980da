/*
 * Registers as a module named "Lifecycle" whose b() emits a "host_resume" event built from a
 * stored Intent. The constructor registers the module with its context and then sets up the
 * injector field. b() later asks that injector for a LaunchParamsProvider, passes it whatever
 * setIntent last stored, and emits the result through EventEmitter on f().
 */
package com.meltelio.spaceship.app;

import android.content.Context;
import android.content.Intent;

import com.facebook.inject.FbInjector;
import com.facebook.inject.be;
import com.facebook.inject.bf;
import com.facebook.inject.g;
import com.facebook.react.bridge.bl;
import com.facebook.react.bridge.bw;
import com.facebook.react.bridge.cb;
import com.facebook.react.bridge.cm;
import com.facebook.ultralight.l;
import com.meltelio.reactbridge.EventEmitter;

import javax.annotation.Nullable;

public class LifecycleModule extends cb implements g, bl {
    private be injector;
    @Nullable
    private Intent pendingIntent;

    public LifecycleModule(bw reactContext) {
        super(reactContext);
        reactContext.a(this);
        injectFromContext(reactContext, this);
    }

    private static final void injectFromContext(Context context, LifecycleModule module) {
        // When l.a is set, the injector field is built directly from the context's FbInjector;
        // otherwise injection is handed to FbInjector.a.
        if (l.a) {
            injectFromInjector(FbInjector.get(context), module);
        } else {
            FbInjector.a(LifecycleModule.class, module, context);
        }
    }

    private static void injectFromInjector(bf injector, LifecycleModule lifecycleModule) {
        lifecycleModule.injector = new be(1, injector);
    }

    public final void b() {
        // pendingIntent is still null here if setIntent was never called, and it is not cleared
        // afterwards, so repeated calls reuse the same Intent.
        cm lifecycleEventParams = ((LaunchParamsProvider) FbInjector.a(0, ModuleSwitchIds.LAUNCH_PARAMS_PROVIDER, this.injector)).buildReadableParams(this.pendingIntent);
        EventEmitter.emit(f(), "host_resume", lifecycleEventParams);
    }

    public final void c() {
    }

    public final void d() {
    }

    public String getName() {
        return "Lifecycle";
    }

    public final void setIntent(Intent intent) {
        this.pendingIntent = intent;
    }
}
