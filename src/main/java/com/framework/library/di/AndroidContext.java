/*
 * Runtime-visible field marker that Injector reads to fill a still-null field with the Context it
 * was given.
 */
package com.framework.library.di;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface AndroidContext {
}
