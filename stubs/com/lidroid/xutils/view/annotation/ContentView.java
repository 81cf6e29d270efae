// Stand-in for xUtils 2 view injection (com.lidroid.xutils.view.annotation.ContentView), which no
// registry serves: the layout id ViewUtils.inject(Activity) sets as the content view.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Layout resource id of an activity, read by ViewUtils.inject.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    int value();
}
