/*
 * Dagger factory for NavigateActivityPresenter: create() hands out a single shared factory from a
 * lazily initialised holder class, while get() and newInstance() build a new presenter on each
 * call.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class NavigateActivityPresenter_Factory implements Factory<NavigateActivityPresenter> {
  @Override
  public NavigateActivityPresenter get() {
    return newInstance();
  }

  public static NavigateActivityPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigateActivityPresenter newInstance() {
    return new NavigateActivityPresenter();
  }

  private static final class InstanceHolder {
    private static final NavigateActivityPresenter_Factory INSTANCE = new NavigateActivityPresenter_Factory();
  }
}
