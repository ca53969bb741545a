/*
 * Provides RouteHistoryActivityPresenter objects to Dagger. create() returns one shared factory
 * from InstanceHolder, and get() delegates to newInstance(), which builds a new presenter for each
 * request.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class RouteHistoryActivityPresenter_Factory
        implements Factory<RouteHistoryActivityPresenter> {
    @Override
    public RouteHistoryActivityPresenter get() {
        return newInstance();
    }

    public static RouteHistoryActivityPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static RouteHistoryActivityPresenter newInstance() {
        return new RouteHistoryActivityPresenter();
    }

    private static final class InstanceHolder {
        private static final RouteHistoryActivityPresenter_Factory INSTANCE = new RouteHistoryActivityPresenter_Factory();
    }
}
