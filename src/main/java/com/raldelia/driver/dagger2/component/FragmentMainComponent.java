/*
 * Dagger component at fragment scope. It uses the bindings that AppComponent exposes and adds the
 * Activity from FragmentMainModule. Its inject methods fill the @Inject members of six fragments.
 */
package com.raldelia.driver.dagger2.component;

import android.app.Activity;

import com.raldelia.driver.dagger2.FragmentScope;
import com.raldelia.driver.dagger2.module.FragmentMainModule;
import com.raldelia.driver.ui.fragment.ExpressBusFragment;
import com.raldelia.driver.ui.fragment.LineFragment;
import com.raldelia.driver.ui.fragment.LineFragment02;
import com.raldelia.driver.ui.fragment.expenses.FailPayFragment;
import com.raldelia.driver.ui.fragment.expenses.HavePayFragment;
import com.raldelia.driver.ui.fragment.expenses.WaitingPayFragment;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentMainModule.class)
public interface FragmentMainComponent {

    /**
     * Provision method that exposes the module's Activity to any component built on this one.
     */
    Activity getActivity();

    void inject(LineFragment lineFragment);

    void inject(ExpressBusFragment expressBusFragment);

    void inject(LineFragment02 lineFragment02);

    void inject(FailPayFragment failPayFragment);

    void inject(HavePayFragment havePayFragment);

    void inject(WaitingPayFragment waitingPayFragment);
}
