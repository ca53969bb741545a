/*
 * Supplies AgenWebFragmentPresenter instances to Dagger; the factory itself is one shared object,
 * while each get() builds a new presenter.
 */
package com.raldelia.driver.presenter.fragment;

import dagger.internal.Factory;

public final class AgenWebFragmentPresenter_Factory implements Factory<AgenWebFragmentPresenter> {
  @Override
  public AgenWebFragmentPresenter get() {
    return newInstance();
  }

  public static AgenWebFragmentPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AgenWebFragmentPresenter newInstance() {
    return new AgenWebFragmentPresenter();
  }

  /**
   * The JVM initializes this holder once, on the first create() call, so every caller shares the
   * same factory.
   */
  private static final class InstanceHolder {
    private static final AgenWebFragmentPresenter_Factory INSTANCE = new AgenWebFragmentPresenter_Factory();
  }
}
