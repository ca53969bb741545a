/*
 * Gives Dagger OrderTransferActivityPresenter instances. JVM class initialization builds the
 * single factory in InstanceHolder when create() is first called, while get() and newInstance()
 * construct a fresh presenter on each call.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class OrderTransferActivityPresenter_Factory
        implements Factory<OrderTransferActivityPresenter> {
    @Override
    public OrderTransferActivityPresenter get() {
        return newInstance();
    }

    public static OrderTransferActivityPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static OrderTransferActivityPresenter newInstance() {
        return new OrderTransferActivityPresenter();
    }

    private static final class InstanceHolder {
        private static final OrderTransferActivityPresenter_Factory INSTANCE = new OrderTransferActivityPresenter_Factory();
    }
}
