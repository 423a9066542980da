// Stand-in for React Native's ViewManagerPropertyUpdater: sets the properties JavaScript gives a view through
// the setter that React Native's annotation processor generates for its manager (the class named after the
// manager with "$$PropsSetter"), or, for a manager without one, through its @ReactProp methods.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class ViewManagerPropertyUpdater {
    public interface Settable {
        void getProperties(Map<String, String> props);
    }

    @SuppressWarnings("rawtypes")
    public interface ViewManagerSetter<T extends ViewManager, V extends View> extends Settable {
        void setProperty(T manager, V view, String name, ReactStylesDiffMap props);
    }

    private static final Map<Class<?>, ViewManagerSetter<?, ?>> SETTERS = new HashMap<>();

    private ViewManagerPropertyUpdater() {
    }

    @SuppressWarnings("rawtypes")
    public static <T extends ViewManager, V extends View> void updateProps(T manager, V view, ReactStylesDiffMap props) {
        ViewManagerSetter<T, V> setter = findManagerSetter(manager.getClass());
        ReadableMapKeySetIterator iterator = props.backingMap.keySetIterator();
        while (iterator.hasNextKey()) {
            setter.setProperty(manager, view, iterator.nextKey(), props);
        }
    }

    @SuppressWarnings("rawtypes")
    public static Map<String, String> getNativeProps(Class<? extends ViewManager> viewManagerClass) {
        Map<String, String> props = new HashMap<>();
        findManagerSetter(viewManagerClass).getProperties(props);
        return props;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static synchronized <T extends ViewManager, V extends View> ViewManagerSetter<T, V> findManagerSetter(
            Class<? extends ViewManager> managerClass) {
        ViewManagerSetter<?, ?> setter = SETTERS.get(managerClass);
        if (setter == null) {
            setter = findGeneratedSetter(managerClass);
            if (setter == null) {
                setter = new FallbackViewManagerSetter(managerClass);
            }
            SETTERS.put(managerClass, setter);
        }
        return (ViewManagerSetter<T, V>) setter;
    }

    @Nullable
    private static ViewManagerSetter<?, ?> findGeneratedSetter(Class<?> managerClass) {
        Class<?> setterClass;
        try {
            setterClass = Class.forName(managerClass.getName() + "$$PropsSetter");
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            return (ViewManagerSetter<?, ?>) setterClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to instantiate " + setterClass.getName(), e);
        }
    }

    /** Sets each property through the manager's @ReactProp method of that name. */
    @SuppressWarnings("rawtypes")
    private static final class FallbackViewManagerSetter implements ViewManagerSetter<ViewManager, View> {
        private final Map<String, Method> setters = new HashMap<>();

        FallbackViewManagerSetter(Class<?> managerClass) {
            for (Method method : managerClass.getMethods()) {
                ReactProp prop = method.getAnnotation(ReactProp.class);
                if (prop != null && method.getParameterTypes().length == 2) {
                    setters.put(prop.name(), method);
                }
            }
        }

        @Override
        public void setProperty(ViewManager manager, View view, String name, ReactStylesDiffMap props) {
            Method method = setters.get(name);
            if (method == null) {
                return;
            }
            try {
                method.invoke(manager, view, valueOf(method, name, props));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Error while updating property '" + name + "' of a view managed by: "
                        + manager.getName(), e.getCause());
            }
        }

        @Nullable
        private static Object valueOf(Method method, String name, ReactStylesDiffMap props) {
            Class<?> type = method.getParameterTypes()[1];
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (type == String.class) {
                return props.getString(name);
            } else if (type == boolean.class) {
                return props.getBoolean(name, prop.defaultBoolean());
            } else if (type == int.class) {
                return props.getInt(name, prop.defaultInt());
            } else if (type == float.class) {
                return props.getFloat(name, prop.defaultFloat());
            } else if (type == double.class) {
                return props.getDouble(name, prop.defaultDouble());
            } else if (type == Integer.class) {
                return props.isNull(name) ? null : props.getInt(name, 0);
            } else if (type == ReadableArray.class) {
                return props.getArray(name);
            } else if (type == ReadableMap.class) {
                return props.getMap(name);
            }
            throw new IllegalArgumentException("Unrecognized type: " + type + " for method: " + method.getName());
        }

        @Override
        public void getProperties(Map<String, String> props) {
            for (Map.Entry<String, Method> entry : setters.entrySet()) {
                props.put(entry.getKey(), typeName(entry.getValue().getParameterTypes()[1]));
            }
        }

        private static String typeName(Class<?> type) {
            if (type == boolean.class) {
                return "boolean";
            } else if (type == int.class || type == float.class || type == double.class || type == Integer.class) {
                return "number";
            } else if (type == ReadableArray.class) {
                return "Array";
            } else if (type == ReadableMap.class) {
                return "Map";
            }
            return "String";
        }
    }
}
