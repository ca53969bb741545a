/*
 * Presenter for the main screen, covering route start, cancel and finish, user info, srvfee
 * payments, line invites, ads, a test money step and the running route list. Each method turns the
 * view's map of parameters into one apis call, applies RxUtil.rxSchedulerHelper and registers the
 * subscriber with addSubscribe from RxPresenter. All methods but getLineInvite use
 * ResultSubscriber or ResultListSubscriber, which split replies into onAnalysisNext and
 * onErrorNext. getLineInvite reads the raw LineInviteBean and branches on its code. Errors reach
 * the view through showErrorData, and in most methods also as a toast.
 */
package com.raldelia.driver.presenter.activity;

import android.util.Log;

import com.raldelia.driver.bean.BannerBeans;
import com.raldelia.driver.bean.LineInviteBean;
import com.raldelia.driver.bean.RouteRuningListBean;
import com.raldelia.driver.bean.UserInfoBean;
import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.contract.MainActivityContract;
import com.raldelia.driver.presenter.net.ResultListSubscriber;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class MainActivityPresenter extends RxPresenter<MainActivityContract.View> implements MainActivityContract.Presenter {
    @Inject
    public MainActivityPresenter() {

    }

    @Override
    public void routa_start(HashMap<String, String> map) {
        // The three routa methods open the waiting dialog first and report success through the
        // same ShowSuccessRoute callback. The callback alone therefore does not say which action
        // it answers.
        mView.showWaiteDialog("加载中...");
        this.addSubscribe(apis.routa_start(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessRoute(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        // Concatenating with "" turns a null message into the text "null" rather
                        // than passing null.
                        mView.showErrorData("" + message);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void getUserInfo(final HashMap<String, String> hashMap) {
        // No waiting dialog is opened for user info, and errors appear as a toast and through
        // showErrorData.
        this.addSubscribe(apis.getUserInfo(hashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<UserInfoBean>(this) {
                    @Override
                    protected void onAnalysisNext(UserInfoBean data) {
                        mView.ShowSuccessData(data);
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        mView.showErrorData("" + message);
                    }
                }));
    }

    @Override
    public void submitSrvfeeMoney(HashMap<String, String> map) {
        this.addSubscribe(apis.submitSrvfeeMoney(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<ZhiFuBean>(this) {
                    @Override
                    protected void onAnalysisNext(ZhiFuBean data) {
                        // The ZhiFuBean reply goes unchanged to ShowSuccessPayData, and no dialog
                        // is involved.
                        mView.ShowSuccessPayData(data);
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        mView.showErrorData("" + message);
                    }
                }));
    }

    @Override
    public void routa_cancel(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        // Same flow as routa_start but with apis.routa_cancel, and success is also reported
        // through ShowSuccessRoute.
        this.addSubscribe(apis.routa_cancel(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessRoute(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        mView.showErrorData("" + message);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void getLineInvite(HashMap<String, String> hashMap) {
        this.addSubscribe(apis.getLineInvite(hashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<LineInviteBean>() {
                    @Override
                    public void onNext(LineInviteBean data) {
                        // Closing first means the dialog is dismissed for every reply code, even
                        // though this method opens none.
                        mView.closeWaiteDialog();
                        // Code 0 shows the data via showSucessLineInviteData and 20 or 19 calls
                        // the presenter's toLogin(). Any other value, for example 3, shows the
                        // fixed failure text.
                        if (data.getCode() == 0) {
                            mView.showSucessLineInviteData(data);
                        } else if (data.getCode() == 20 || data.getCode() == 19) {
                            toLogin();
                        } else {
                            mView.showErrorData("加载失败...");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showErrorData("加载失败...");
                        mView.closeWaiteDialog();
                    }

                    // Nothing to do on completion, because the reply is handled in onNext.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void submitSrvfeeWXMoney(HashMap<String, String> map) {
        // Sends the same apis.submitSrvfeeMoney request as submitSrvfeeMoney. Only the success
        // callback, ShowSuccessPayWXData, tells the view which payment path ran.
        this.addSubscribe(apis.submitSrvfeeMoney(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<ZhiFuBean>(this) {
                    @Override
                    protected void onAnalysisNext(ZhiFuBean data) {
                        mView.ShowSuccessPayWXData(data);
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        mView.showErrorData("" + message);
                    }
                }));
    }

    @Override
    public void getAds(HashMap<String, String> map) {
        // Ads are loaded without opening the waiting dialog, but both callbacks close it. Errors
        // skip the toast and go only to showErrorData.
        this.addSubscribe(apis.getAds(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<BannerBeans>(this) {

                    @Override
                    protected void onAnalysisNext(List<BannerBeans> data, long count) {
                        // The banner list and its count from ResultListSubscriber go to the view
                        // unchanged.
                        mView.showSucessADsData(data, count);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        mView.closeWaiteDialog();
                        mView.showErrorData("" + message);
                    }
                }));
    }

    @Override
    public void setTestMoneyFinish(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        // Follows the routa pattern: open the dialog, send the result to
        // ShowSuccessTestMoneyFinish, and close the dialog on both paths.
        this.addSubscribe(apis.setTestMoneyFinish(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessTestMoneyFinish(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        mView.showErrorData("" + message);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void getRouteRuningList(HashMap<String, String> map) {
        // Writes a log line at error level under the driverlog tag each time the running list is
        // requested.
        Log.e("driverlog","getRouteRuningList: ");
        this.addSubscribe(apis.getRouteRuningList(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<RouteRuningListBean>(this) {
                    @Override
                    protected void onAnalysisNext(List<RouteRuningListBean> data, long count) {
                        // The running route list and its count pass to the view. The dialog is
                        // then closed, though this method did not open it.
                        mView.ShowSuccessRuningListData(data, count);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        mView.showErrorData("" + message);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void routa_finish(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        // Finishing a route uses apis.routa_finish and reports through the shared ShowSuccessRoute
        // callback.
        this.addSubscribe(apis.routa_finish(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessRoute(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        mView.showErrorData("" + message);
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
