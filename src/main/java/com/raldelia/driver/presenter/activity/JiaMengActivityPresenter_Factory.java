/*
 * Dagger factory for JiaMengActivityPresenter. create hands out one shared factory, and each get
 * builds a new presenter, since the constructor takes no dependencies.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class JiaMengActivityPresenter_Factory implements Factory<JiaMengActivityPresenter> {

    @Override
    public JiaMengActivityPresenter get() {
        return newInstance();
    }

    public static JiaMengActivityPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static JiaMengActivityPresenter newInstance() {
        return new JiaMengActivityPresenter();
    }

    /**
     * Holder class, so INSTANCE is built the first time create reads it.
     */
    private static final class InstanceHolder {
        private static final JiaMengActivityPresenter_Factory INSTANCE = new JiaMengActivityPresenter_Factory();
    }
}
