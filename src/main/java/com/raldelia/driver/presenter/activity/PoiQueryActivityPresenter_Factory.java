/*
 * Dagger factory for PoiQueryActivityPresenter. create() returns the one shared factory kept in
 * InstanceHolder, and get() calls newInstance(), which creates a new presenter every time.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class PoiQueryActivityPresenter_Factory
        implements Factory<PoiQueryActivityPresenter> {
    @Override
    public PoiQueryActivityPresenter get() {
        return newInstance();
    }

    public static PoiQueryActivityPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PoiQueryActivityPresenter newInstance() {
        return new PoiQueryActivityPresenter();
    }

    private static final class InstanceHolder {
        private static final PoiQueryActivityPresenter_Factory INSTANCE = new PoiQueryActivityPresenter_Factory();
    }
}
