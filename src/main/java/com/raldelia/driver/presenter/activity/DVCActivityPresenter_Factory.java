/*
 * Dagger factory for DVCActivityPresenter. Each get builds a new presenter through newInstance,
 * while create returns one factory shared by all callers.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DVCActivityPresenter_Factory implements Factory<DVCActivityPresenter> {
    @Override
    public DVCActivityPresenter get() {
        return newInstance();
    }

    public static DVCActivityPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DVCActivityPresenter newInstance() {
        return new DVCActivityPresenter();
    }

    // Built once, on the first use of create, through JVM class initialisation.
    private static final class InstanceHolder {
        private static final DVCActivityPresenter_Factory INSTANCE = new DVCActivityPresenter_Factory();
    }
}
