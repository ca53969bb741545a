/*
 * Factory that supplies the Activity held by an ActivityMainModule. get() delegates to the static
 * provideActivity, which calls the module and rejects a null result.
 */
package com.raldelia.driver.dagger2.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityMainModule_ProvideActivityFactory implements Factory<Activity> {
  private final ActivityMainModule module;

  public ActivityMainModule_ProvideActivityFactory(ActivityMainModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static ActivityMainModule_ProvideActivityFactory create(ActivityMainModule module) {
    return new ActivityMainModule_ProvideActivityFactory(module);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException when the module returns null, for example
   * a module built with a null Activity.
   */
  public static Activity provideActivity(ActivityMainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivity());
  }
}
