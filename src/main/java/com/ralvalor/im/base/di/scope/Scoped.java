/*
 * Qualifier annotation kept at runtime whose string value, "application" by default, tells apart
 * bindings of the same type.
 */
package com.ralvalor.im.base.di.scope;

import androidx.annotation.NonNull;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Scoped {

    @NonNull
    String value() default "application";
}
