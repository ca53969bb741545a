/*
 * Factory that supplies the Activity held by a FragmentMainModule, asking the module again on
 * every get() call instead of keeping the result.
 */
package com.raldelia.driver.dagger2.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentMainModule_ProvideActivityFactory implements Factory<Activity> {
  private final FragmentMainModule module;

  public FragmentMainModule_ProvideActivityFactory(FragmentMainModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static FragmentMainModule_ProvideActivityFactory create(FragmentMainModule module) {
    return new FragmentMainModule_ProvideActivityFactory(module);
  }

  /**
   * Throws NullPointerException if the module's provideActivity returns null, so this factory
   * never hands a fragment a null Activity.
   */
  public static Activity provideActivity(FragmentMainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivity());
  }
}
