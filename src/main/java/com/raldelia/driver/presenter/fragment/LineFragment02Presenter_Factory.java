/*
 * Supplies LineFragment02Presenter instances to Dagger; one shared factory, with a new presenter
 * built on each get().
 */
package com.raldelia.driver.presenter.fragment;

import dagger.internal.Factory;

public final class LineFragment02Presenter_Factory implements Factory<LineFragment02Presenter> {
  @Override
  public LineFragment02Presenter get() {
    return newInstance();
  }

  public static LineFragment02Presenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LineFragment02Presenter newInstance() {
    return new LineFragment02Presenter();
  }

  /**
   * Initialized once, when create() first reads INSTANCE, so every caller receives the same
   * factory object.
   */
  private static final class InstanceHolder {
    private static final LineFragment02Presenter_Factory INSTANCE = new LineFragment02Presenter_Factory();
  }
}
