/*
 * Supplies OrderFinishActivityPresenter objects through Dagger's Factory interface. get() and
 * newInstance() build a new presenter with no arguments on every call, while create() returns one
 * shared factory held in InstanceHolder.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

public final class OrderFinishActivityPresenter_Factory
        implements Factory<OrderFinishActivityPresenter> {
    @Override
    public OrderFinishActivityPresenter get() {
        return newInstance();
    }

    public static OrderFinishActivityPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static OrderFinishActivityPresenter newInstance() {
        return new OrderFinishActivityPresenter();
    }

    private static final class InstanceHolder {
        private static final OrderFinishActivityPresenter_Factory INSTANCE = new OrderFinishActivityPresenter_Factory();
    }
}
