/*
 * Dagger qualifier; @ContextLife and @ContextLife("Application") are equal, since the value
 * defaults to that string.
 */
package com.raldelia.driver.dagger2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ContextLife {
    String value() default "Application";
}
