/*
 * Factory that creates a new AuthInfoActivityPresenter per get() call. create() hands out the one
 * factory instance built lazily in InstanceHolder.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class AuthInfoActivityPresenter_Factory implements Factory<AuthInfoActivityPresenter> {
  @Override
  public AuthInfoActivityPresenter get() {
    return newInstance();
  }

  public static AuthInfoActivityPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthInfoActivityPresenter newInstance() {
    return new AuthInfoActivityPresenter();
  }

  private static final class InstanceHolder {
    private static final AuthInfoActivityPresenter_Factory INSTANCE = new AuthInfoActivityPresenter_Factory();
  }
}
