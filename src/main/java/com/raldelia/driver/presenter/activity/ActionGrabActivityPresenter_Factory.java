/*
 * Factory that builds a new ActionGrabActivityPresenter on every get(). The factory has no state,
 * so create() always returns one shared instance.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class ActionGrabActivityPresenter_Factory implements Factory<ActionGrabActivityPresenter> {
  @Override
  public ActionGrabActivityPresenter get() {
    return newInstance();
  }

  public static ActionGrabActivityPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActionGrabActivityPresenter newInstance() {
    return new ActionGrabActivityPresenter();
  }

  /**
   * Holder class that delays building the shared factory until create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final ActionGrabActivityPresenter_Factory INSTANCE = new ActionGrabActivityPresenter_Factory();
  }
}
