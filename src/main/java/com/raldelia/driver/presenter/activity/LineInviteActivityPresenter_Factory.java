/*
 * Dagger factory for LineInviteActivityPresenter. create returns one shared factory and each get
 * returns a new presenter built by newInstance.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class LineInviteActivityPresenter_Factory implements Factory<LineInviteActivityPresenter> {
    @Override
    public LineInviteActivityPresenter get() {
        return newInstance();
    }

    public static LineInviteActivityPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static LineInviteActivityPresenter newInstance() {
        return new LineInviteActivityPresenter();
    }

    /**
     * Holder class, so INSTANCE is created lazily on the first call to create.
     */
    private static final class InstanceHolder {
        private static final LineInviteActivityPresenter_Factory INSTANCE = new LineInviteActivityPresenter_Factory();
    }
}
