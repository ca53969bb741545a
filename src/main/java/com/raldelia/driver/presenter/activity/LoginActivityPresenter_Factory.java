/*
 * Dagger factory for LoginActivityPresenter. create returns a single shared factory and get builds
 * a fresh presenter through newInstance each time.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class LoginActivityPresenter_Factory implements Factory<LoginActivityPresenter> {
    @Override
    public LoginActivityPresenter get() {
        return newInstance();
    }

    public static LoginActivityPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static LoginActivityPresenter newInstance() {
        return new LoginActivityPresenter();
    }

    /**
     * Holder class whose INSTANCE is initialised on first access from create.
     */
    private static final class InstanceHolder {
        private static final LoginActivityPresenter_Factory INSTANCE = new LoginActivityPresenter_Factory();
    }
}
