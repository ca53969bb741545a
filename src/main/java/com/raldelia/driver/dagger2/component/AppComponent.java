/*
 * App-wide Dagger component built from AppModule; its @Singleton scope keeps one instance of each
 * singleton binding per component.
 */
package com.raldelia.driver.dagger2.component;

import com.raldelia.driver.MyApplication;
import com.raldelia.driver.dagger2.ContextLife;
import com.raldelia.driver.dagger2.module.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    /**
     * Needs a MyApplication binding carrying this same qualifier in the graph.
     */
    @ContextLife("Application")
    MyApplication getContext();  // 提供App的Context
}
