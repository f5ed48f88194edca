/*
 * Runtime-visible field marker that Injector reads to fill a still-null field with a shared
 * instance of its type.
 */
package com.framework.library.di;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Inject {   }
