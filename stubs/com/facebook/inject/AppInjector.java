// Stand-in for Facebook's AppInjector (com.facebook.inject, not published): another name under which the app's
// React modules reach the app's injector and have their members injected. FbInjector is the one container.
package com.facebook.inject;

import android.content.Context;

public interface AppInjector extends InjectorLike {
    static AppInjector get(Context context) {
        return FbInjector.get(context);
    }

    static <T> void injectMembers(Class<T> type, T instance, Context context) {
        FbInjector.get(context).injectMembers(type, instance);
    }
}
