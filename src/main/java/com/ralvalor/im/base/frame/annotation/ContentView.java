/*
 * Class-level annotation kept at runtime so it can be read by reflection, carrying a layout
 * resource id that defaults to 0.
 */
package com.ralvalor.im.base.frame.annotation;

import androidx.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    @LayoutRes
    int value() default 0;
}
