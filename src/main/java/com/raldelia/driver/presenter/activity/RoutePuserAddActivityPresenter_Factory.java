/*
 * Dagger factory for RoutePuserAddActivityPresenter. The shared factory in InstanceHolder is
 * created once, on the first create() call, and get() and newInstance() each construct a new
 * presenter with no arguments.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class RoutePuserAddActivityPresenter_Factory
        implements Factory<RoutePuserAddActivityPresenter> {
    @Override
    public RoutePuserAddActivityPresenter get() {
        return newInstance();
    }

    public static RoutePuserAddActivityPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static RoutePuserAddActivityPresenter newInstance() {
        return new RoutePuserAddActivityPresenter();
    }

    private static final class InstanceHolder {
        private static final RoutePuserAddActivityPresenter_Factory INSTANCE = new RoutePuserAddActivityPresenter_Factory();
    }
}
