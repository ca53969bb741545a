/*
 * Dagger factory for HitchhikerMapSearchActivityPresenter. get delegates to newInstance and so
 * produces a new presenter per call, while create returns the one factory instance kept in
 * InstanceHolder.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class HitchhikerMapSearchActivityPresenter_Factory implements Factory<HitchhikerMapSearchActivityPresenter> {
    @Override
    public HitchhikerMapSearchActivityPresenter get() {
        return newInstance();
    }

    public static HitchhikerMapSearchActivityPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static HitchhikerMapSearchActivityPresenter newInstance() {
        return new HitchhikerMapSearchActivityPresenter();
    }

    // JVM class initialisation builds INSTANCE once, on the first call to create.
    private static final class InstanceHolder {
        private static final HitchhikerMapSearchActivityPresenter_Factory INSTANCE = new HitchhikerMapSearchActivityPresenter_Factory();
    }
}
