// Stand-in for xUtils 2 view injection (com.lidroid.xutils.ViewUtils), which no registry serves:
// inject(Activity) and inject(Object, View), done with reflection on @ContentView / @ViewInject.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Fills @ViewInject fields by findViewById. Fields of the class and of its superclasses are
 * filled, up to the first framework class (android.*, java.*).
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Sets the layout named by the class's @ContentView, if any, then fills the fields from the
     * activity's views.
     */
    public static void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        injectFields(activity, activity, null);
    }

    /** Fills the handler's fields (e.g. a fragment's) from the views under view. */
    public static void inject(Object handler, View view) {
        injectFields(handler, null, view);
    }

    private static void injectFields(Object handler, Activity activity, View root) {
        for (Class<?> c = handler.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View found = activity != null ? activity.findViewById(inject.value())
                        : root.findViewById(inject.value());
                try {
                    field.setAccessible(true);
                    field.set(handler, found);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot set " + field, e);
                }
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }
}
