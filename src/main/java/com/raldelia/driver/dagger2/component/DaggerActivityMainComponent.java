/*
 * Builds the activity-level dependency graph. Builder collects an ActivityMainModule and an
 * AppComponent, build checks that both are present, and the private constructor wires a cached
 * Activity provider. Each inject overload delegates to a private helper, which creates a fresh
 * presenter of the type paired with that screen and hands it to the shared base-activity injector.
 * getActivity reads through the cached provider, so every call on one component yields the same
 * Activity object. Components share no state with each other, and each build call starts a new
 * graph with its own cache.
 */
package com.raldelia.driver.dagger2.component;

import android.app.Activity;

import com.raldelia.driver.base.BaseActivity_MembersInjector;
import com.raldelia.driver.dagger2.module.ActivityMainModule;
import com.raldelia.driver.dagger2.module.ActivityMainModule_ProvideActivityFactory;
import com.raldelia.driver.presenter.activity.ActionGrabActivityPresenter;
import com.raldelia.driver.presenter.activity.AddRouteActivityPresenter;
import com.raldelia.driver.presenter.activity.AuthInfoActivityPresenter;
import com.raldelia.driver.presenter.activity.BaoDanActivityPresenter;
import com.raldelia.driver.presenter.activity.BlackListActivityPresenter;
import com.raldelia.driver.presenter.activity.CarDataActivityPresenter;
import com.raldelia.driver.presenter.activity.DVCActivityPresenter;
import com.raldelia.driver.presenter.activity.ExpensesActivityPresenter;
import com.raldelia.driver.presenter.activity.HitchhikerMapSearchActivityPresenter;
import com.raldelia.driver.presenter.activity.IDCActivityPresenter;
import com.raldelia.driver.presenter.activity.JiaMengActivity;
import com.raldelia.driver.presenter.activity.JiaMengActivityPresenter;
import com.raldelia.driver.presenter.activity.LineInviteActivityPresenter;
import com.raldelia.driver.presenter.activity.LoginActivityPresenter;
import com.raldelia.driver.presenter.activity.MainActivity02Presenter;
import com.raldelia.driver.presenter.activity.MainActivityPresenter;
import com.raldelia.driver.presenter.activity.MeActivityPresenter;
import com.raldelia.driver.presenter.activity.MyMoneyActivityPresenter;
import com.raldelia.driver.presenter.activity.NavigateActivityPresenter;
import com.raldelia.driver.presenter.activity.NotifyMessageActivityPresenter;
import com.raldelia.driver.presenter.activity.OrderFinishActivityPresenter;
import com.raldelia.driver.presenter.activity.OrderListActivityPresenter;
import com.raldelia.driver.presenter.activity.OrderTransferActivityPresenter;
import com.raldelia.driver.presenter.activity.PoiQueryActivityPresenter;
import com.raldelia.driver.presenter.activity.RouteHistoryActivityPresenter;
import com.raldelia.driver.presenter.activity.RoutePuserAddActivityPresenter;
import com.raldelia.driver.presenter.activity.RoutePuserListActivityPresenter;
import com.raldelia.driver.presenter.activity.SplashActivityPresenter;
import com.raldelia.driver.presenter.activity.TixiainActivityPresenter;
import com.raldelia.driver.presenter.activity.WithDrawActivityPresenter;
import com.raldelia.driver.ui.activity.ActionGrabActivity;
import com.raldelia.driver.ui.activity.AddRouteActivity;
import com.raldelia.driver.ui.activity.AuthInfoActivity;
import com.raldelia.driver.ui.activity.BaoDanActivity;
import com.raldelia.driver.ui.activity.BlackListActivity;
import com.raldelia.driver.ui.activity.CarDataActivity;
import com.raldelia.driver.ui.activity.DVCActivity;
import com.raldelia.driver.ui.activity.DaoHangActivity;
import com.raldelia.driver.ui.activity.HitchhikerMapSearchActivity;
import com.raldelia.driver.ui.activity.IDCActivity;
import com.raldelia.driver.ui.activity.LineInviteActivity;
import com.raldelia.driver.ui.activity.LoginActivity;
import com.raldelia.driver.ui.activity.MainActivity;
import com.raldelia.driver.ui.activity.MainActivity01;
import com.raldelia.driver.ui.activity.MainActivity02;
import com.raldelia.driver.ui.activity.MeActivity;
import com.raldelia.driver.ui.activity.MyMoneyActivity;
import com.raldelia.driver.ui.activity.MyMoneyListActivity;
import com.raldelia.driver.ui.activity.NavigateNewActivity;
import com.raldelia.driver.ui.activity.NotifyMessageActivity;
import com.raldelia.driver.ui.activity.OrderDetailActivity;
import com.raldelia.driver.ui.activity.OrderFinshActivity;
import com.raldelia.driver.ui.activity.OrderFinshActivity_new;
import com.raldelia.driver.ui.activity.OrderListActivity;
import com.raldelia.driver.ui.activity.OrderTransferActivity;
import com.raldelia.driver.ui.activity.PoiQueryActivity;
import com.raldelia.driver.ui.activity.RouteHistoryActivity;
import com.raldelia.driver.ui.activity.RoutePlaySelectActivity;
import com.raldelia.driver.ui.activity.RoutePuserAddActivity;
import com.raldelia.driver.ui.activity.RoutePuserListActivity;
import com.raldelia.driver.ui.activity.RoutePuserListActivity01;
import com.raldelia.driver.ui.activity.RoutePuserListBaseActivity;
import com.raldelia.driver.ui.activity.SplashActivity;
import com.raldelia.driver.ui.activity.TixiainActivity;
import com.raldelia.driver.ui.activity.WithdrawActivity;
import com.raldelia.driver.ui.activity.WithdrawConfActivity;
import com.raldelia.driver.ui.fragment.expenses.ExpensesActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The constructor is private, so the only way to obtain one is
 * builder().activityMainModule(...).appComponent(...).build().
 */
public final class DaggerActivityMainComponent implements ActivityMainComponent {
  /**
   * Assigned once in initialize and never replaced, so it is non-null for the component's whole
   * life. Because DoubleCheck wraps it, the module factory runs at most once per component, even
   * when getActivity is called from several threads.
   */
  private Provider<Activity> provideActivityProvider;
  private final DaggerActivityMainComponent activityMainComponent = this;

  /**
   * Reached only from Builder.build, which has already rejected a missing module or AppComponent,
   * so initialize never receives unset parameters here.
   */
  private DaggerActivityMainComponent(ActivityMainModule activityMainModuleParam, AppComponent appComponentParam) {
    initialize(activityMainModuleParam, appComponentParam);
  }

  /**
   * Returns a new, empty builder on each call. Builders share nothing, so two builders configure
   * independent components.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Must run before any getActivity call. The constructor guarantees this by calling it as its
   * only step.
   */
  private void initialize(final ActivityMainModule activityMainModuleParam, final AppComponent appComponentParam) {
    // DoubleCheck.provider wraps the module factory. The first get() computes the Activity, and
    // later calls return that stored value instead of asking the module again.
    this.provideActivityProvider =
        DoubleCheck.provider(
            ActivityMainModule_ProvideActivityFactory.create(activityMainModuleParam));
  }

  @Override
  public Activity getActivity() {
    // Example: calling getActivity twice on the same component returns the identical object,
    // because the second get() is served from the DoubleCheck cache. A second component built from
    // another module keeps its own separate cache.
    return provideActivityProvider.get();
  }

  /**
   * Each public inject overload forwards to the private helper of matching type and discards the
   * helper's return value. Java picks the overload from the argument's compile-time type. So if a
   * reference is declared as one activity type but holds another, the declared type decides which
   * helper runs and which presenter is supplied.
   */
  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(MainActivity01 activity) {
    injectMainActivity01(activity);
  }

  @Override
  public void inject(BlackListActivity activity) {
    injectBlackListActivity(activity);
  }

  @Override
  public void inject(TixiainActivity activity) {
    injectTixiainActivity(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(AuthInfoActivity activity) {
    injectAuthInfoActivity(activity);
  }

  @Override
  public void inject(IDCActivity activity) {
    injectIDCActivity(activity);
  }

  @Override
  public void inject(DVCActivity activity) {
    injectDVCActivity(activity);
  }

  @Override
  public void inject(CarDataActivity activity) {
    injectCarDataActivity(activity);
  }

  @Override
  public void inject(BaoDanActivity activity) {
    injectBaoDanActivity(activity);
  }

  @Override
  public void inject(AddRouteActivity activity) {
    injectAddRouteActivity(activity);
  }

  @Override
  public void inject(RoutePuserAddActivity activity) {
    injectRoutePuserAddActivity(activity);
  }

  @Override
  public void inject(PoiQueryActivity activity) {
    injectPoiQueryActivity(activity);
  }

  @Override
  public void inject(RoutePuserListActivity activity) {
    injectRoutePuserListActivity(activity);
  }

  @Override
  public void inject(MeActivity activity) {
    injectMeActivity(activity);
  }

  @Override
  public void inject(RouteHistoryActivity activity) {
    injectRouteHistoryActivity(activity);
  }

  @Override
  public void inject(MyMoneyActivity activity) {
    injectMyMoneyActivity(activity);
  }

  @Override
  public void inject(MyMoneyListActivity activity) {
    injectMyMoneyListActivity(activity);
  }

  @Override
  public void inject(WithdrawConfActivity activity) {
    injectWithdrawConfActivity(activity);
  }

  @Override
  public void inject(WithdrawActivity activity) {
    injectWithdrawActivity(activity);
  }

  @Override
  public void inject(NotifyMessageActivity activity) {
    injectNotifyMessageActivity(activity);
  }

  @Override
  public void inject(RoutePuserListBaseActivity activity) {
    injectRoutePuserListBaseActivity(activity);
  }

  @Override
  public void inject(RoutePlaySelectActivity activity) {
    injectRoutePlaySelectActivity(activity);
  }

  @Override
  public void inject(ActionGrabActivity activity) {
    injectActionGrabActivity(activity);
  }

  @Override
  public void inject(LineInviteActivity activity) {
    injectLineInviteActivity(activity);
  }

  @Override
  public void inject(OrderTransferActivity activity) {
    injectOrderTransferActivity(activity);
  }

  @Override
  public void inject(RoutePuserListActivity01 activity) {
    injectRoutePuserListActivity01(activity);
  }

  @Override
  public void inject(JiaMengActivity activity) {
    injectJiaMengActivity(activity);
  }

  @Override
  public void inject(OrderFinshActivity activity) {
    injectOrderFinshActivity(activity);
  }

  @Override
  public void inject(OrderFinshActivity_new activity) {
    injectOrderFinshActivity_new(activity);
  }

  @Override
  public void inject(OrderListActivity activity) {
    injectOrderListActivity(activity);
  }

  @Override
  public void inject(OrderDetailActivity activity) {
    injectOrderDetailActivity(activity);
  }

  @Override
  public void inject(NavigateNewActivity activity) {
    injectNavigateNewActivity(activity);
  }

  @Override
  public void inject(MainActivity02 activity) {
    injectMainActivity02(activity);
  }

  @Override
  public void inject(DaoHangActivity activity) {
    injectDaoHangActivity(activity);
  }

  @Override
  public void inject(ExpensesActivity activity) {
    injectExpensesActivity(activity);
  }

  @Override
  public void inject(HitchhikerMapSearchActivity activity) {
    injectHitchhikerMapSearchActivity(activity);
  }

  /**
   * Each helper builds its presenter with new, so a presenter object is never reused across
   * injections. Injecting the same activity twice passes it a second, separate presenter. The
   * presenter is the only member supplied here, and the instance is returned unchanged.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SplashActivityPresenter());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new MainActivityPresenter());
    return instance;
  }

  /**
   * MainActivity and MainActivity01 both receive MainActivityPresenter, but each call creates its
   * own instance. The two screens therefore share the presenter's code and not its state.
   */
  private MainActivity01 injectMainActivity01(MainActivity01 instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new MainActivityPresenter());
    return instance;
  }

  private BlackListActivity injectBlackListActivity(BlackListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new BlackListActivityPresenter());
    return instance;
  }

  private TixiainActivity injectTixiainActivity(TixiainActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new TixiainActivityPresenter());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new LoginActivityPresenter());
    return instance;
  }

  private AuthInfoActivity injectAuthInfoActivity(AuthInfoActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new AuthInfoActivityPresenter());
    return instance;
  }

  private IDCActivity injectIDCActivity(IDCActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new IDCActivityPresenter());
    return instance;
  }

  private DVCActivity injectDVCActivity(DVCActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new DVCActivityPresenter());
    return instance;
  }

  private CarDataActivity injectCarDataActivity(CarDataActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CarDataActivityPresenter());
    return instance;
  }

  private BaoDanActivity injectBaoDanActivity(BaoDanActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new BaoDanActivityPresenter());
    return instance;
  }

  private AddRouteActivity injectAddRouteActivity(AddRouteActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new AddRouteActivityPresenter());
    return instance;
  }

  private RoutePuserAddActivity injectRoutePuserAddActivity(RoutePuserAddActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new RoutePuserAddActivityPresenter());
    return instance;
  }

  private PoiQueryActivity injectPoiQueryActivity(PoiQueryActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new PoiQueryActivityPresenter());
    return instance;
  }

  private RoutePuserListActivity injectRoutePuserListActivity(RoutePuserListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new RoutePuserListActivityPresenter());
    return instance;
  }

  private MeActivity injectMeActivity(MeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new MeActivityPresenter());
    return instance;
  }

  private RouteHistoryActivity injectRouteHistoryActivity(RouteHistoryActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new RouteHistoryActivityPresenter());
    return instance;
  }

  private MyMoneyActivity injectMyMoneyActivity(MyMoneyActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new MyMoneyActivityPresenter());
    return instance;
  }

  /**
   * MyMoneyListActivity is paired with the same presenter type as MyMoneyActivity, so a change to
   * MyMoneyActivityPresenter affects both screens.
   */
  private MyMoneyListActivity injectMyMoneyListActivity(MyMoneyListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new MyMoneyActivityPresenter());
    return instance;
  }

  /**
   * WithdrawConfActivity and WithdrawActivity both receive WithDrawActivityPresenter, each as a
   * separate instance.
   */
  private WithdrawConfActivity injectWithdrawConfActivity(WithdrawConfActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new WithDrawActivityPresenter());
    return instance;
  }

  private WithdrawActivity injectWithdrawActivity(WithdrawActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new WithDrawActivityPresenter());
    return instance;
  }

  private NotifyMessageActivity injectNotifyMessageActivity(NotifyMessageActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new NotifyMessageActivityPresenter());
    return instance;
  }

  /**
   * RoutePuserListBaseActivity, RoutePlaySelectActivity and RoutePuserListActivity01 all receive
   * RoutePuserListActivityPresenter, as RoutePuserListActivity does. Changing that presenter's
   * behaviour therefore reaches all four screens.
   */
  private RoutePuserListBaseActivity injectRoutePuserListBaseActivity(
      RoutePuserListBaseActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new RoutePuserListActivityPresenter());
    return instance;
  }

  private RoutePlaySelectActivity injectRoutePlaySelectActivity(RoutePlaySelectActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new RoutePuserListActivityPresenter());
    return instance;
  }

  private ActionGrabActivity injectActionGrabActivity(ActionGrabActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new ActionGrabActivityPresenter());
    return instance;
  }

  private LineInviteActivity injectLineInviteActivity(LineInviteActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new LineInviteActivityPresenter());
    return instance;
  }

  private OrderTransferActivity injectOrderTransferActivity(OrderTransferActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new OrderTransferActivityPresenter());
    return instance;
  }

  private RoutePuserListActivity01 injectRoutePuserListActivity01(
      RoutePuserListActivity01 instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new RoutePuserListActivityPresenter());
    return instance;
  }

  private JiaMengActivity injectJiaMengActivity(JiaMengActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new JiaMengActivityPresenter());
    return instance;
  }

  /**
   * OrderFinshActivity, OrderFinshActivity_new and OrderDetailActivity all receive
   * OrderFinishActivityPresenter, so an edit to that presenter reaches all three.
   */
  private OrderFinshActivity injectOrderFinshActivity(OrderFinshActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new OrderFinishActivityPresenter());
    return instance;
  }

  private OrderFinshActivity_new injectOrderFinshActivity_new(OrderFinshActivity_new instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new OrderFinishActivityPresenter());
    return instance;
  }

  private OrderListActivity injectOrderListActivity(OrderListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new OrderListActivityPresenter());
    return instance;
  }

  private OrderDetailActivity injectOrderDetailActivity(OrderDetailActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new OrderFinishActivityPresenter());
    return instance;
  }

  /**
   * NavigateNewActivity is paired with NavigateActivityPresenter, which is the only navigation
   * presenter type this component creates.
   */
  private NavigateNewActivity injectNavigateNewActivity(NavigateNewActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new NavigateActivityPresenter());
    return instance;
  }

  private MainActivity02 injectMainActivity02(MainActivity02 instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new MainActivity02Presenter());
    return instance;
  }

  /**
   * DaoHangActivity is given the same presenter type as MainActivity02, so changes to
   * MainActivity02Presenter affect both.
   */
  private DaoHangActivity injectDaoHangActivity(DaoHangActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new MainActivity02Presenter());
    return instance;
  }

  private ExpensesActivity injectExpensesActivity(ExpensesActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new ExpensesActivityPresenter());
    return instance;
  }

  private HitchhikerMapSearchActivity injectHitchhikerMapSearchActivity(HitchhikerMapSearchActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new HitchhikerMapSearchActivityPresenter());
    return instance;
  }

  /**
   * Setters can be called in any order, and a repeated call overwrites the earlier value. Only
   * build enforces that both values have been supplied.
   */
  public static final class Builder {
    private ActivityMainModule activityMainModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Rejects null at the call site through Preconditions.checkNotNull, so a null module fails
     * here with a NullPointerException rather than later in build.
     */
    public Builder activityMainModule(ActivityMainModule activityMainModule) {
      this.activityMainModule = Preconditions.checkNotNull(activityMainModule);
      return this;
    }

    /**
     * Follows the same null rule as the module setter. The check happens before the field is
     * written, so a rejected call leaves any earlier value in place.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Checks the module first and then the AppComponent, so when both are missing the message
     * names the module. Example: builder().appComponent(app).build() throws IllegalStateException
     * with the message "com.raldelia.driver.dagger2.module.ActivityMainModule must be set", built
     * from the canonical class name.
     */
    public ActivityMainComponent build() {
      if (activityMainModule == null) {
        throw new IllegalStateException(ActivityMainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Every successful build returns a new component with its own Activity cache. Calling build
      // twice on one builder yields two components backed by the same module object.
      return new DaggerActivityMainComponent(activityMainModule, appComponent);
    }
  }
}
