/*
 * Loads the map key and the banner list for the splash screen. Both methods send their map through
 * apis, apply RxUtil.rxSchedulerHelper, register the subscription with addSubscribe, and report to
 * mView. Neither opens a wait dialog, but both close one on every outcome.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.BannerBean;
import com.raldelia.driver.bean.GaoDeKey;
import com.raldelia.driver.contract.SplashActivityContract;
import com.raldelia.driver.presenter.net.ResultListSubscriber;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class SplashActivityPresenter extends RxPresenter<SplashActivityContract.View>
        implements SplashActivityContract.Presenter{

    @Inject
    public SplashActivityPresenter() {
    }

    /**
     * Only the key string is taken from the GaoDeKey result and passed to ShowAMapKeySuccessData.
     */
    @Override
    public void getAMapKey(HashMap<String, String> map) {
        addSubscribe(apis.getAMapKey(map)
        .compose(RxUtil.rxSchedulerHelper())
        .subscribeWith(new ResultSubscriber<GaoDeKey>(this) {
            @Override
            protected void onAnalysisNext(GaoDeKey gaoDeKey) {
                mView.ShowAMapKeySuccessData(gaoDeKey.getKey());
                mView.closeWaiteDialog();
            }

            @Override
            protected void onErrorNext(String message) {
                // A key failure is both toasted and passed to showErrorData before the dialog
                // closes.
                ToastUtil.showToast(message);
                mView.showErrorData(message);
                mView.closeWaiteDialog();
            }
        }));
    }

    @Override
    public void getBanner(HashMap<String, String> map) {
        // ResultListSubscriber delivers the banner list with a time value, which the cast contract
        // view receives unchanged.
        addSubscribe(apis.getBanner(map).compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<BannerBean>(this) {
                    @Override
                    protected void onAnalysisNext(List<BannerBean> data, long time) {
                        ((SplashActivityContract.View)mView).showSucessBannerData(data,time);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        // A banner failure is not toasted; the message goes only to showErrorData.
                        mView.showErrorData(message);
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
