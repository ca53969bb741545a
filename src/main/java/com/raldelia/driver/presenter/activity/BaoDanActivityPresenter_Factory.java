/*
 * Factory returning a new BaoDanActivityPresenter from each get(). create() reuses one factory
 * instance held in InstanceHolder.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class BaoDanActivityPresenter_Factory implements Factory<BaoDanActivityPresenter> {
  @Override
  public BaoDanActivityPresenter get() {
    return newInstance();
  }

  public static BaoDanActivityPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaoDanActivityPresenter newInstance() {
    return new BaoDanActivityPresenter();
  }

  private static final class InstanceHolder {
    private static final BaoDanActivityPresenter_Factory INSTANCE = new BaoDanActivityPresenter_Factory();
  }
}
