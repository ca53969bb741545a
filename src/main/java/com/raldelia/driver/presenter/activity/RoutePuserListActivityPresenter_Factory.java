/*
 * Supplies RoutePuserListActivityPresenter instances to the injector. One shared factory object is
 * handed out by create(), and each get() call builds a fresh presenter through the no-argument
 * constructor.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class RoutePuserListActivityPresenter_Factory implements Factory<RoutePuserListActivityPresenter> {
  @Override
  public RoutePuserListActivityPresenter get() {
    // Returns a new presenter on every call; no instance is cached here.
    return newInstance();
  }

  public static RoutePuserListActivityPresenter_Factory create() {
    // Reading InstanceHolder.INSTANCE triggers the holder's one-time static initialisation, so the
    // single factory is created lazily on the first call.
    return InstanceHolder.INSTANCE;
  }

  public static RoutePuserListActivityPresenter newInstance() {
    return new RoutePuserListActivityPresenter();
  }

  private static final class InstanceHolder {
    private static final RoutePuserListActivityPresenter_Factory INSTANCE = new RoutePuserListActivityPresenter_Factory();
  }
}
