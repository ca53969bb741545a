/*
 * Dagger module that binds the MyApplication given at construction as a singleton under the
 * @ContextLife("Application") qualifier.
 */
package com.raldelia.driver.dagger2.module;

import com.raldelia.driver.MyApplication;
import com.raldelia.driver.dagger2.ContextLife;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AppModule {

    private MyApplication application;

   public AppModule(MyApplication application) {
        this.application = application;
    }

    /**
     * Only injection points that carry the same qualifier receive this binding.
     */
    @Provides
    @Singleton
    @ContextLife("Application")
    MyApplication provideApplicationContext() {
        return application;
    }
}
