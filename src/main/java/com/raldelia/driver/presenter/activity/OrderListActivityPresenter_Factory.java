/*
 * Dagger factory for OrderListActivityPresenter. create() returns one shared factory from
 * InstanceHolder, and get() delegates to newInstance(), which constructs a new presenter each
 * time.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class OrderListActivityPresenter_Factory
        implements Factory<OrderListActivityPresenter> {
    @Override
    public OrderListActivityPresenter get() {
        return newInstance();
    }

    public static OrderListActivityPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static OrderListActivityPresenter newInstance() {
        return new OrderListActivityPresenter();
    }

    private static final class InstanceHolder {
        private static final OrderListActivityPresenter_Factory INSTANCE = new OrderListActivityPresenter_Factory();
    }
}
