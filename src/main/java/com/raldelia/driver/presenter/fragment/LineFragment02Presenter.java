/*
 * Runs the second line fragment's server calls: route start, finish and cancel, user info,
 * service-fee payment in two variants, line invites, banner ads, a test-money finish step and the
 * running-route list. Most methods send the caller's map through the inherited apis and RxUtil's
 * scheduler transformer into a ResultSubscriber or ResultListSubscriber registered with
 * addSubscribe. Success goes to a dedicated view callback, and failure goes to showErrorData,
 * usually with a toast as well. getLineInvite instead reads the response code itself. Only the
 * route actions and setTestMoneyFinish open the wait dialog.
 */
package com.raldelia.driver.presenter.fragment;

import android.util.Log;

import com.raldelia.driver.bean.BannerBeans;
import com.raldelia.driver.bean.LineInviteBean;
import com.raldelia.driver.bean.RouteRuningListBean;
import com.raldelia.driver.bean.UserInfoBean;
import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.contract.LineFragment02Contract;
import com.raldelia.driver.presenter.net.ResultListSubscriber;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class LineFragment02Presenter extends RxPresenter<LineFragment02Contract.View> implements LineFragment02Contract.Presenter {


    @Inject
    public LineFragment02Presenter() {
    }


    @Override
    public void routa_start(HashMap<String, String> shirMap) {

        // The dialog goes up first, so it is visible before either callback can close it.
        mView.showWaiteDialog("加载中...");

        addSubscribe(apis.routa_start(shirMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessRoute(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        ToastUtil.showToast(msg);
                        // Concatenating with an empty string turns a null msg into the text "null"
                        // rather than passing null to the view. The same idiom recurs throughout
                        // this class.
                        mView.showErrorData("" + msg);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void getUserInfo(HashMap<String, String> shirMap) {

        // Neither this call nor the two payment calls touch the wait dialog, so a caller that
        // shows one has to close it itself.
        addSubscribe(apis.getUserInfo(shirMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<UserInfoBean>(this) {
                    @Override
                    protected void onAnalysisNext(UserInfoBean data) {
                        mView.ShowSuccessData(data);
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        ToastUtil.showToast(msg);
                        mView.showErrorData("" + msg);
                    }
                }));
    }

    @Override
    public void submitSrvfeeMoney(HashMap<String, String> map) {
        addSubscribe(apis.submitSrvfeeMoney(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<ZhiFuBean>(this) {
                    @Override
                    protected void onAnalysisNext(ZhiFuBean data) {
                        mView.ShowSuccessPayData(data);
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        ToastUtil.showToast(msg);
                        mView.showErrorData("" + msg);
                    }
                }));
    }

    @Override
    public void routa_cancel(HashMap<String, String> shirMap) {


        mView.showWaiteDialog("加载中...");

        // Cancel and the other route actions report through ShowSuccessRoute, and on failure they
        // both toast and call showErrorData.
        addSubscribe(apis.routa_cancel(shirMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessRoute(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        ToastUtil.showToast(msg);
                        mView.showErrorData("" + msg);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void getLineInvite(HashMap<String, String> shirMap) {

        // A plain ResourceSubscriber is used here, so this method checks the response code itself:
        // 0 means success, 19 or 20 calls toLogin(), and any other code shows a generic failure
        // message.
        addSubscribe(apis.getLineInvite(shirMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<LineInviteBean>() {
                    @Override
                    public void onNext(LineInviteBean orderListBean) {
                        // The dialog is closed before the code is checked, so it closes on every
                        // outcome, including the toLogin() path.
                        mView.closeWaiteDialog();
                        // For example, a response with code 19 skips both view callbacks and only
                        // calls toLogin(), while code 5 ends in the generic failure message.
                        if (orderListBean.getCode() == 0) {
                            mView.showSucessLineInviteData(orderListBean);
                        } else if (orderListBean.getCode() == 20 || orderListBean.getCode() == 19) {//需要重新登录
                            toLogin();
                        } else {
                            mView.showErrorData("加载失败...");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                        // Any stream error bypasses the code checks, and the view receives the
                        // same generic message that an unknown code produces.
                        mView.showErrorData("加载失败...");
                        mView.closeWaiteDialog();
                    }

                    // Nothing happens on completion; all handling is done per item in onNext.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void submitSrvfeeWXMoney(HashMap<String, String> map) {
        // Calls the same apis.submitSrvfeeMoney endpoint as submitSrvfeeMoney, and only the
        // success callback differs. Any difference in the request therefore has to come from the
        // map the caller passes.
        addSubscribe(apis.submitSrvfeeMoney(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<ZhiFuBean>(this) {
                    @Override
                    protected void onAnalysisNext(ZhiFuBean data) {
                        mView.ShowSuccessPayWXData(data);
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        ToastUtil.showToast(msg);
                        mView.showErrorData("" + msg);
                    }
                }));
    }

    @Override
    public void getAds(HashMap<String, String> map) {
        addSubscribe(apis.getAds(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<BannerBeans>(this) {
                    @Override
                    protected void onAnalysisNext(List<BannerBeans> data, long total) {
                        mView.showSucessADsData(data,total);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {

                        // Unlike the Lin fragment's getAds, a failed banner load here reaches
                        // showErrorData, though without a toast.
                        mView.closeWaiteDialog();
                        mView.showErrorData("" + msg);
                    }
                }));
    }

    @Override
    public void setTestMoneyFinish(HashMap<String, String> shirMap) {

        // The dialog is shown first, and success goes to ShowSuccessTestMoneyFinish rather than to
        // the shared route callback.
        mView.showWaiteDialog("加载中...");

        addSubscribe(apis.setTestMoneyFinish(shirMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessTestMoneyFinish(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        ToastUtil.showToast(msg);
                        mView.showErrorData("" + msg);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void getRouteRuningList(HashMap<String, String> shirMap) {

        // Logs at error level under the devlog tag on every call. The message carries no request
        // data.
        Log.e("devlog","getRouteRuningList: " );

        addSubscribe(apis.getRouteRuningList(shirMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<RouteRuningListBean>(this) {
                    @Override
                    protected void onAnalysisNext(List<RouteRuningListBean> data, long total) {
                        // The list and its total are passed unchanged to
                        // ShowSuccessRuningListData.
                        mView.ShowSuccessRuningListData(data, total);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        ToastUtil.showToast(msg);
                        mView.showErrorData("" + msg);
                        mView.closeWaiteDialog();
                    }
                }));

    }

    /**
     * 完成
     *
     * @param shirMap
     */
    @Override
    public void routa_finish(HashMap<String, String> shirMap) {

        // Finish shares ShowSuccessRoute with start and cancel, so the view cannot tell from the
        // callback which action succeeded.
        mView.showWaiteDialog("加载中...");

        addSubscribe(apis.routa_finish(shirMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessRoute(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        ToastUtil.showToast(msg);
                        mView.showErrorData("" + msg);
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
