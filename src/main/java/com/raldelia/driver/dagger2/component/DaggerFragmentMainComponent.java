/*
 * Builds the fragment-level graph. Builder gathers a FragmentMainModule and an AppComponent, build
 * checks them, and the private constructor wires a DoubleCheck-cached Activity provider that
 * getActivity reads. Each inject overload forwards to a private helper, which hands its fragment a
 * newly created presenter through the base-network-fragment injector. No presenter object is ever
 * shared between fragments or between repeated injections.
 */
package com.raldelia.driver.dagger2.component;

import android.app.Activity;

import com.raldelia.driver.base.BaseNetFragment_MembersInjector;
import com.raldelia.driver.dagger2.module.FragmentMainModule;
import com.raldelia.driver.dagger2.module.FragmentMainModule_ProvideActivityFactory;
import com.raldelia.driver.presenter.fragment.ExpressBusFragmentPresenter;
import com.raldelia.driver.presenter.fragment.LinFragmentPresenter;
import com.raldelia.driver.presenter.fragment.LineFragment02Presenter;
import com.raldelia.driver.presenter.fragment.PayFragmentPresenter;
import com.raldelia.driver.ui.fragment.ExpressBusFragment;
import com.raldelia.driver.ui.fragment.LineFragment;
import com.raldelia.driver.ui.fragment.LineFragment02;
import com.raldelia.driver.ui.fragment.expenses.FailPayFragment;
import com.raldelia.driver.ui.fragment.expenses.HavePayFragment;
import com.raldelia.driver.ui.fragment.expenses.WaitingPayFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFragmentMainComponent implements FragmentMainComponent {
  /**
   * Set once during construction. DoubleCheck makes the module factory run at most once, so every
   * getActivity call on this component returns the same Activity.
   */
  private Provider<Activity> provideActivityProvider;
  private final DaggerFragmentMainComponent fragmentMainComponent = this;

  private DaggerFragmentMainComponent(FragmentMainModule fragmentMainModuleParam, AppComponent appComponentParam) {
    initialize(fragmentMainModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final FragmentMainModule fragmentMainModuleParam, final AppComponent appComponentParam) {
    this.provideActivityProvider =
        DoubleCheck.provider(
            FragmentMainModule_ProvideActivityFactory.create(fragmentMainModuleParam));
  }

  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  @Override
  public void inject(LineFragment lineFragment) {
    injectLineFragment(lineFragment);
  }

  @Override
  public void inject(LineFragment02 fragment) {
    injectLineFragment02(fragment);
  }

  @Override
  public void inject(ExpressBusFragment fragment) {
       injectExpressBusFragment(fragment);
  }

  @Override
  public void inject(WaitingPayFragment fragment) {
      injectWaitingPayFragment(fragment);
  }

  @Override
  public void inject(HavePayFragment fragment) {
      injectHavePayFragment(fragment);
  }

  @Override
  public void inject(FailPayFragment fragment) {
     injectFailPayFragment(fragment);
  }

  /**
   * LineFragment and LineFragment02 receive distinct presenter types, so changes to one presenter
   * do not reach the other fragment.
   */
  private LineFragment injectLineFragment(LineFragment instance) {
    BaseNetFragment_MembersInjector.injectMPresenter(instance, new LinFragmentPresenter());
    return instance;
  }

  private LineFragment02 injectLineFragment02(LineFragment02 instance) {
    BaseNetFragment_MembersInjector.injectMPresenter(instance, new LineFragment02Presenter());
    return instance;
  }

  private ExpressBusFragment injectExpressBusFragment(ExpressBusFragment instance) {
    BaseNetFragment_MembersInjector.injectMPresenter(instance, new ExpressBusFragmentPresenter());
    return instance;
  }

  /**
   * WaitingPayFragment, HavePayFragment and FailPayFragment all receive PayFragmentPresenter. Each
   * injection creates its own instance, so the three fragments keep separate presenter state,
   * while a change to the presenter class affects all of them.
   */
  private WaitingPayFragment injectWaitingPayFragment(WaitingPayFragment instance) {
    BaseNetFragment_MembersInjector.injectMPresenter(instance, new PayFragmentPresenter());
    return instance;
  }

  private HavePayFragment injectHavePayFragment(HavePayFragment instance) {
      BaseNetFragment_MembersInjector.injectMPresenter(instance, new PayFragmentPresenter());
    return instance;
  }

  private FailPayFragment injectFailPayFragment(FailPayFragment instance) {
      BaseNetFragment_MembersInjector.injectMPresenter(instance, new PayFragmentPresenter());
    return instance;
  }

  public static final class Builder {
    private FragmentMainModule fragmentMainModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * checkNotNull throws before the assignment, so a rejected null leaves any earlier module in
     * place.
     */
    public Builder fragmentMainModule(FragmentMainModule fragmentMainModule) {
      this.fragmentMainModule = Preconditions.checkNotNull(fragmentMainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Checks the module before the AppComponent. For example, a builder given only an AppComponent
     * throws IllegalStateException with "com.raldelia.driver.dagger2.module.FragmentMainModule
     * must be set". The setters reject null immediately, so these checks only catch setters that
     * were never called.
     */
    public FragmentMainComponent build() {
      if (fragmentMainModule == null) {
        throw new IllegalStateException(FragmentMainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentMainComponent(fragmentMainModule, appComponent);
    }
  }
}
