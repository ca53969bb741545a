/*
 * Supplies TixiainActivityPresenter instances. create() returns a single lazily built factory, and
 * get() returns a new presenter each time.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class TixiainActivityPresenter_Factory implements Factory<TixiainActivityPresenter> {
  @Override
  public TixiainActivityPresenter get() {
    return newInstance();
  }

  public static TixiainActivityPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TixiainActivityPresenter newInstance() {
    return new TixiainActivityPresenter();
  }

  /**
   * Static holder whose class initialisation creates the one factory instance when INSTANCE is
   * first read.
   */
  private static final class InstanceHolder {
    private static final TixiainActivityPresenter_Factory INSTANCE = new TixiainActivityPresenter_Factory();
  }
}
