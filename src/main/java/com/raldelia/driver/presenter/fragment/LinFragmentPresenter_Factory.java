/*
 * Supplies LinFragmentPresenter instances to Dagger; the factory is shared, while get() creates a
 * fresh presenter each time.
 */
package com.raldelia.driver.presenter.fragment;

import dagger.internal.Factory;

public final class LinFragmentPresenter_Factory implements Factory<LinFragmentPresenter> {
  @Override
  public LinFragmentPresenter get() {
    return newInstance();
  }

  public static LinFragmentPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LinFragmentPresenter newInstance() {
    return new LinFragmentPresenter();
  }

  /**
   * The JVM initializes this class once, on first use by create(), so all callers share one
   * factory.
   */
  private static final class InstanceHolder {
    private static final LinFragmentPresenter_Factory INSTANCE = new LinFragmentPresenter_Factory();
  }
}
