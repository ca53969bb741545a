/*
 * Factory whose get() builds a fresh AddRouteActivityPresenter each time, while create() returns
 * the single stateless factory kept by InstanceHolder.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class AddRouteActivityPresenter_Factory implements Factory<AddRouteActivityPresenter> {
  @Override
  public AddRouteActivityPresenter get() {
    return newInstance();
  }

  public static AddRouteActivityPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddRouteActivityPresenter newInstance() {
    return new AddRouteActivityPresenter();
  }

  private static final class InstanceHolder {
    private static final AddRouteActivityPresenter_Factory INSTANCE = new AddRouteActivityPresenter_Factory();
  }
}
