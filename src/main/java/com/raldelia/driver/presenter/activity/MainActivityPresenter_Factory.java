/*
 * Dagger factory for MainActivityPresenter. create returns one shared factory, and get builds a
 * new presenter on every call via newInstance.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class MainActivityPresenter_Factory implements Factory<MainActivityPresenter> {
    @Override
    public MainActivityPresenter get() {
        return newInstance();
    }

    public static MainActivityPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MainActivityPresenter newInstance() {
        return new MainActivityPresenter();
    }

    /**
     * Holder class, so INSTANCE is created lazily when create first reads it.
     */
    private static final class InstanceHolder {
        private static final MainActivityPresenter_Factory INSTANCE = new MainActivityPresenter_Factory();
    }
}
