/*
 * Handles the line fragment's server calls: loading running routes, the three route actions start,
 * finish and cancel, and loading banner ads. Each request takes the caller's map, goes through the
 * inherited apis and RxUtil's scheduler transformer, and is tracked through addSubscribe. The
 * route actions share one pattern: show a loading dialog, then report success through
 * ShowSuccessRoute or toast the error, and close the dialog either way. Because all three share
 * that success callback, the view has to remember which action it triggered to interpret the
 * returned String.
 */
package com.raldelia.driver.presenter.fragment;

import com.raldelia.driver.bean.BannerBeans;
import com.raldelia.driver.bean.RouteRuningListBean;
import com.raldelia.driver.contract.LinFragmentContract;
import com.raldelia.driver.presenter.net.ResultListSubscriber;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class LinFragmentPresenter extends RxPresenter<LinFragmentContract.View> implements LinFragmentContract.Presenter {


    @Inject
    public LinFragmentPresenter() {
    }


    @Override
    public void getRouteRuningList(HashMap<String, String> shirMap) {


        // The route list load opens no dialog. The list and its total go to ShowSuccessData, and a
        // failure is only toasted.
        addSubscribe(apis.getRouteRuningList(shirMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<RouteRuningListBean>(this) {
                    @Override
                    protected void onAnalysisNext(List<RouteRuningListBean> data, long total) {
                        mView.ShowSuccessData(data, total);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        ToastUtil.showToast(msg);
                        mView.closeWaiteDialog();
                    }
                }));

    }

    /**
     * 线路开始
     *
     * @param shirMap
     */
    @Override
    public void routa_start(HashMap<String, String> shirMap) {

        // The dialog is shown before subscribing so it stays visible for the whole request; each
        // callback below closes it.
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

        // Same flow as routa_start, only against the finish endpoint.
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
                        mView.closeWaiteDialog();
                    }
                }));
    }
    /**
     * 取消
     *
     * @param shirMap
     */
    @Override
    public void routa_cancel(HashMap<String, String> shirMap) {

        mView.showWaiteDialog("加载中...");

        // Cancel reports through the same ShowSuccessRoute as start and finish, so the callback
        // alone does not say which action succeeded.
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
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void getAds(HashMap<String, String> map) {
        // Banner ads arrive as a list plus a total, both passed straight to showSucessADsData.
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

                        // A failed ad load is silent: there is no toast and no view error, and the
                        // view's only call is closeWaiteDialog.
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
