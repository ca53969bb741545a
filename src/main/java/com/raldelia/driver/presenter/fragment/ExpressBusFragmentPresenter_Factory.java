/*
 * Supplies ExpressBusFragmentPresenter instances to Dagger; the factory is one shared object, and
 * each get() builds a new presenter.
 */
package com.raldelia.driver.presenter.fragment;

import dagger.internal.Factory;

public final class ExpressBusFragmentPresenter_Factory implements Factory<ExpressBusFragmentPresenter> {
  @Override
  public ExpressBusFragmentPresenter get() {
    return newInstance();
  }

  public static ExpressBusFragmentPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressBusFragmentPresenter newInstance() {
    return new ExpressBusFragmentPresenter();
  }

  /**
   * Loaded once, on the first create() call, so every caller of create() receives the same
   * INSTANCE.
   */
  private static final class InstanceHolder {
    private static final ExpressBusFragmentPresenter_Factory INSTANCE = new ExpressBusFragmentPresenter_Factory();
  }
}
