/*
 * Dagger scope; bindings marked with it get one instance per component carrying it.
 */
package com.raldelia.driver.dagger2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
