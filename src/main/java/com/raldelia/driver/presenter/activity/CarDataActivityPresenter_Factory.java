/*
 * Dagger factory for CarDataActivityPresenter, which takes no constructor arguments. get delegates
 * to newInstance, so each call builds a new presenter, while create returns one shared factory.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class CarDataActivityPresenter_Factory implements Factory<CarDataActivityPresenter> {
    @Override
    public CarDataActivityPresenter get() {
        return newInstance();
    }

    public static CarDataActivityPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CarDataActivityPresenter newInstance() {
        return new CarDataActivityPresenter();
    }

    // The JVM initialises this holder class on the first call to create, so INSTANCE is built
    // lazily and only once.
    private static final class InstanceHolder {
        private static final CarDataActivityPresenter_Factory INSTANCE = new CarDataActivityPresenter_Factory();
    }
}
