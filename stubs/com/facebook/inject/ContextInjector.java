// Stand-in for Facebook's ContextInjector (com.facebook.inject, not published): the app's injector reached from
// a context, and member injection of a component. FbInjector is the one container.
package com.facebook.inject;

import android.content.Context;

public interface ContextInjector extends InjectorLike {
    static ContextInjector get(Context context) {
        return FbInjector.get(context);
    }

    static <T> void injectComponent(Class<T> type, T instance, Context context) {
        FbInjector.get(context).injectMembers(type, instance);
    }
}
