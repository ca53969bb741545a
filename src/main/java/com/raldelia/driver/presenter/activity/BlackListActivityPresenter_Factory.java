/*
 * Factory whose get() always constructs a new BlackListActivityPresenter. The stateless factory
 * itself is shared through InstanceHolder and returned by create().
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class BlackListActivityPresenter_Factory implements Factory<BlackListActivityPresenter> {
  @Override
  public BlackListActivityPresenter get() {
    return newInstance();
  }

  public static BlackListActivityPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BlackListActivityPresenter newInstance() {
    return new BlackListActivityPresenter();
  }

  private static final class InstanceHolder {
    private static final BlackListActivityPresenter_Factory INSTANCE = new BlackListActivityPresenter_Factory();
  }
}
