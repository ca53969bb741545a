/*
 * Dagger factory for ExpensesActivityPresenter. The presenter has no constructor arguments, so
 * newInstance just calls new and get returns a fresh presenter each time.
 */
package com.raldelia.driver.presenter.activity;

import dagger.internal.Factory;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ExpensesActivityPresenter_Factory implements Factory<ExpensesActivityPresenter> {
    @Override
    public ExpensesActivityPresenter get() {
        return newInstance();
    }

    public static ExpensesActivityPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ExpensesActivityPresenter newInstance() {
        return new ExpensesActivityPresenter();
    }

    // Lazily holds the single factory that create returns.
    private static final class InstanceHolder {
        private static final ExpensesActivityPresenter_Factory INSTANCE = new ExpensesActivityPresenter_Factory();
    }
}
