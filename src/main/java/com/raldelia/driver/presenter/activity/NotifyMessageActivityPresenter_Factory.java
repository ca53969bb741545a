/*
 * Dagger factory for NotifyMessageActivityPresenter: create() returns one shared factory instance
 * from a lazily initialised holder class, while get() and newInstance() construct a new presenter
 * every time they are called.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class NotifyMessageActivityPresenter_Factory implements Factory<NotifyMessageActivityPresenter> {
  @Override
  public NotifyMessageActivityPresenter get() {
    return newInstance();
  }

  public static NotifyMessageActivityPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NotifyMessageActivityPresenter newInstance() {
    return new NotifyMessageActivityPresenter();
  }

  private static final class InstanceHolder {
    private static final NotifyMessageActivityPresenter_Factory INSTANCE = new NotifyMessageActivityPresenter_Factory();
  }
}
