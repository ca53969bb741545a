/*
 * Dagger factory for MainActivity02Presenter. create returns one shared factory, and each get
 * creates a new presenter with no dependencies to supply.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class MainActivity02Presenter_Factory implements Factory<MainActivity02Presenter> {
    @Override
    public MainActivity02Presenter get() {
        return newInstance();
    }

    public static MainActivity02Presenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MainActivity02Presenter newInstance() {
        return new MainActivity02Presenter();
    }

    /**
     * Holder class, so INSTANCE is built on first use of create.
     */
    private static final class InstanceHolder {
        private static final MainActivity02Presenter_Factory INSTANCE = new MainActivity02Presenter_Factory();
    }
}
