/*
 * Fetches data for the map search screen through two independent requests. baseUrl passes a String
 * result to the view's one-argument showSuccessData. getRecommendAddress shows a waiting dialog
 * and passes the list and its total count to the two-argument overload. Both apply RxUtil's
 * transformer and register with addSubscribe.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.RecommendAddressBean;
import com.raldelia.driver.contract.HitchhikerMapSearchActivityContract;
import com.raldelia.driver.presenter.net.ResultListSubscriber;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class HitchhikerMapSearchActivityPresenter extends RxPresenter<HitchhikerMapSearchActivityContract.View> implements HitchhikerMapSearchActivityContract.Presenter {

    @Inject
    public HitchhikerMapSearchActivityPresenter() {
    }

    @Override
    public void baseUrl(HashMap<String, String> searchInfo) {
        addSubscribe(apis.baseUrl(searchInfo)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.showSuccessData(data);
                        mView.closeWaiteDialog();
                    }

                    // On error the dialog is only closed; the error text is neither shown nor
                    // toasted.
                    @Override
                    protected void onErrorNext(String error) {
                        mView.closeWaiteDialog();
                    }
                }));
    }


    @Override
    public void getRecommendAddress(HashMap<String, String> searchInfo) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getRecommendAddress(searchInfo)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<RecommendAddressBean>(this) {
                    @Override
                    protected void onAnalysisNext(List<RecommendAddressBean> datas, long count) {

                        // The dialog closes before the list is shown; count arrives from the list
                        // subscriber together with the items.
                        mView.closeWaiteDialog();
                        mView.showSuccessData(datas, count);
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(error);
                        ToastUtil.showToast(error);

                    }
                }));


    }
}
