/*
 * Loads a list of car records for the view. getCarData shows a waiting dialog, sends the search
 * map through apis.getCarData with RxUtil's shared transformer, and registers the subscription
 * with addSubscribe from RxPresenter. A list subscriber gives the items and their total count to
 * the view, or only closes the dialog on error.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.CarDataBean;
import com.raldelia.driver.contract.CarDataActivityContract;
import com.raldelia.driver.presenter.net.ResultListSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class CarDataActivityPresenter extends RxPresenter<CarDataActivityContract.View>  implements  CarDataActivityContract.Presenter {

    @Inject
    public CarDataActivityPresenter() {
    }

    @Override
    public void getCarData(HashMap<String, String> searchInfo) {
        mView.showWaiteDialog("加载中...");
        // subscribeWith returns the subscriber it was given, so the object handed to addSubscribe
        // is the same one that receives the callbacks below.
        addSubscribe(apis.getCarData(searchInfo)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<CarDataBean>(this) {
                    @Override
                    protected void onAnalysisNext(List<CarDataBean> datas, long count) {
                        mView.closeWaiteDialog();
                        mView.showSuccessCarData(datas, count);
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
