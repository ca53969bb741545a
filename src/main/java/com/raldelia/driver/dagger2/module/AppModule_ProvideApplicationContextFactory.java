/*
 * Factory that produces the MyApplication held by an AppModule. Both get() and the static
 * provideApplicationContext end in the module call.
 */
package com.raldelia.driver.dagger2.module;

import com.raldelia.driver.MyApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationContextFactory implements Factory<MyApplication> {
  private final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MyApplication get() {
    return provideApplicationContext(module);
  }

  public static AppModule_ProvideApplicationContextFactory create(AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }

  /**
   * A null application in the module shows up here as a NullPointerException from
   * checkNotNullFromProvides, not as a null injection.
   */
  public static MyApplication provideApplicationContext(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationContext());
  }
}
