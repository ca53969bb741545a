/*
 * Supplies WithDrawActivityPresenter instances. create() returns one factory shared through
 * InstanceHolder, and get() builds a fresh presenter every call.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class WithDrawActivityPresenter_Factory implements Factory<WithDrawActivityPresenter> {
  @Override
  public WithDrawActivityPresenter get() {
    return newInstance();
  }

  public static WithDrawActivityPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WithDrawActivityPresenter newInstance() {
    return new WithDrawActivityPresenter();
  }

  /**
   * The JVM initialises this holder once on first use, so INSTANCE is created once and reused by
   * every create() call.
   */
  private static final class InstanceHolder {
    private static final WithDrawActivityPresenter_Factory INSTANCE = new WithDrawActivityPresenter_Factory();
  }
}
