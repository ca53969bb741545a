/*
 * Supplies SplashActivityPresenter instances. create() returns one shared factory held in
 * InstanceHolder, and get() builds a new presenter on each call.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class SplashActivityPresenter_Factory implements Factory<SplashActivityPresenter> {
  @Override
  public SplashActivityPresenter get() {
    return newInstance();
  }

  /**
   * The holder class is initialised on first access, so the shared factory exists only after
   * create() is first called.
   */
  public static SplashActivityPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SplashActivityPresenter newInstance() {
    return new SplashActivityPresenter();
  }

  private static final class InstanceHolder {
    private static final SplashActivityPresenter_Factory INSTANCE = new SplashActivityPresenter_Factory();
  }
}
