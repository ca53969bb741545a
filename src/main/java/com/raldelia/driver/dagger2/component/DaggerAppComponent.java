package com.raldelia.driver.dagger2.component;

import com.raldelia.driver.MyApplication;
import com.raldelia.driver.dagger2.module.AppModule;
import com.raldelia.driver.dagger2.module.AppModule_ProvideApplicationContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Application component. The @Singleton application binding is wrapped in DoubleCheck, so the
 * module is asked once per component and the same MyApplication is returned afterwards.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<MyApplication> provideApplicationContextProvider;
  private final DaggerAppComponent appComponent = this;

  private DaggerAppComponent(AppModule appModuleParam) {
    initialize(appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppModule appModuleParam) {
    this.provideApplicationContextProvider =
        DoubleCheck.provider(
            AppModule_ProvideApplicationContextFactory.create(appModuleParam));
  }

  @Override
  public MyApplication getContext() {
    return provideApplicationContextProvider.get();
  }

  /**
   * appModule is required before build(). A null argument fails at the setter with
   * NullPointerException.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(appModule);
    }
  }
}
