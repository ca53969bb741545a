package com.raldelia.driver.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Members injector for the {@code @Inject P mPresenter} field of BaseNetFragment. The fragment
 * component calls the static injectMPresenter with a new presenter for each fragment.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class BaseNetFragment_MembersInjector<P extends BasePresenter> implements MembersInjector<BaseNetFragment<P>> {
  private final Provider<P> mPresenterProvider;

  public BaseNetFragment_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends BasePresenter> MembersInjector<BaseNetFragment<P>> create(Provider<P> mPresenterProvider) {
    return new BaseNetFragment_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseNetFragment<P> instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <P extends BasePresenter> void injectMPresenter(BaseNetFragment<P> instance, P mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
