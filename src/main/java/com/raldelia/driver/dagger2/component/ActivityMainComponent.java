/*
 * Dagger component that injects the app's activities, built on AppComponent, whose exposed
 * provisions it can use, and on ActivityMainModule. A caller creates it with an AppComponent
 * instance, then calls the inject overload matching its activity class so Dagger fills that
 * activity's @Inject members. Bindings scoped @ActivityScope live once per component instance, so
 * each activity that builds its own component gets its own copies.
 */
package com.raldelia.driver.dagger2.component;

import android.app.Activity;

import com.raldelia.driver.dagger2.ActivityScope;
import com.raldelia.driver.dagger2.module.ActivityMainModule;
import com.raldelia.driver.presenter.activity.JiaMengActivity;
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

import dagger.Component;

@ActivityScope
@Component(dependencies = {AppComponent.class}, modules = {ActivityMainModule.class})
public interface ActivityMainComponent {
    // Provision method that exposes the Activity binding from this component's graph, so code
    // holding the component can read it or dependent components can use it.
    Activity getActivity();

    // Dagger picks the injection by the parameter's static type and only fills @Inject members of
    // that declared class and its supertypes, so each activity needs its own overload; an activity
    // without one, or passed through a supertype's overload, keeps its own subclass fields unset.
    // Adding an activity to this component means adding another overload here.
    void inject(SplashActivity activity);

    void inject(LoginActivity activity);

    void inject(MainActivity activity);

    void inject(MainActivity01 activity);

    void inject(MainActivity02 activity);

    void inject(AuthInfoActivity activity);

    void inject(CarDataActivity activity);

    void inject(IDCActivity activity);

    void inject(DVCActivity activity);

    void inject(MeActivity activity);

    void inject(TixiainActivity activity);

    void inject(MyMoneyActivity activity);

    void inject(WithdrawActivity activity);

    void inject(WithdrawConfActivity activity);

    void inject(ExpensesActivity activity);

    void inject(MyMoneyListActivity activity);

    void inject(RoutePuserListActivity activity);

    void inject(RoutePuserListActivity01 activity);

    void inject(RouteHistoryActivity activity);

    void inject(RoutePuserAddActivity activity);

    void inject(NavigateNewActivity activity);

    void inject(AddRouteActivity activity);

    void inject(PoiQueryActivity activity);

    void inject(RoutePuserListBaseActivity activity);

    void inject(RoutePlaySelectActivity activity);

    void inject(DaoHangActivity activity);

    void inject(LineInviteActivity activity);

    void inject(NotifyMessageActivity activity);

    void inject(BaoDanActivity activity);

    void inject(OrderTransferActivity orderTransferActivity);

    void inject(ActionGrabActivity orderTransferActivity);

    void inject(OrderListActivity orderTransferActivity);

    void inject(OrderFinshActivity orderTransferActivity);

    void inject(OrderFinshActivity_new orderTransferActivity);

    void inject(BlackListActivity blackListActivity);

    void inject(HitchhikerMapSearchActivity hitchhikerMapSearchActivity);

    void inject(OrderDetailActivity blackListActivity);

    void inject(JiaMengActivity jiaMengActivity);
}
