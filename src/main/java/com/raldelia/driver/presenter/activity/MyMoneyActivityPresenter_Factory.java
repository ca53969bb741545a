/*
 * Dagger factory for MyMoneyActivityPresenter: create() returns one shared instance held in a
 * lazily initialised holder class, whereas get() and newInstance() construct a fresh presenter
 * each time.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class MyMoneyActivityPresenter_Factory implements Factory<MyMoneyActivityPresenter> {
  @Override
  public MyMoneyActivityPresenter get() {
    return newInstance();
  }

  public static MyMoneyActivityPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MyMoneyActivityPresenter newInstance() {
    return new MyMoneyActivityPresenter();
  }

  private static final class InstanceHolder {
    private static final MyMoneyActivityPresenter_Factory INSTANCE = new MyMoneyActivityPresenter_Factory();
  }
}
