/*
 * Dagger factory for MeActivityPresenter: create() returns one shared factory from a lazily
 * initialised holder class, while get() and newInstance() build a new presenter on every call.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class MeActivityPresenter_Factory implements Factory<MeActivityPresenter> {
  @Override
  public MeActivityPresenter get() {
    return newInstance();
  }

  public static MeActivityPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MeActivityPresenter newInstance() {
    return new MeActivityPresenter();
  }

  private static final class InstanceHolder {
    private static final MeActivityPresenter_Factory INSTANCE = new MeActivityPresenter_Factory();
  }
}
