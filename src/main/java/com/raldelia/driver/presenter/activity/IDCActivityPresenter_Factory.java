/*
 * Dagger factory for IDCActivityPresenter. Each get returns a new presenter from newInstance, and
 * create returns the one shared factory.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class IDCActivityPresenter_Factory implements Factory<IDCActivityPresenter> {
    @Override
    public IDCActivityPresenter get() {
        return newInstance();
    }

    public static IDCActivityPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static IDCActivityPresenter newInstance() {
        return new IDCActivityPresenter();
    }

    // The JVM initialises this on first use, so INSTANCE is created only once.
    private static final class InstanceHolder {
        private static final IDCActivityPresenter_Factory INSTANCE = new IDCActivityPresenter_Factory();
    }
}
