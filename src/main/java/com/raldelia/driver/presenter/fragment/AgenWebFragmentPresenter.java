/*
 * Sends a shared-submission form map to the server and reports the outcome to the web fragment's
 * view. The request comes from the inherited apis, passes through RxUtil's scheduler transformer
 * and is handed to addSubscribe. A ResultSubscriber then routes either the returned String or an
 * error message to one of two view callbacks.
 */
package com.raldelia.driver.presenter.fragment;

import com.raldelia.driver.contract.AgenWebFragmentContract;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class AgenWebFragmentPresenter extends RxPresenter<AgenWebFragmentContract.View> implements AgenWebFragmentContract.Presenter {


    @Inject
    public AgenWebFragmentPresenter() {
    }

    @Override
    public void sharedSubmit(HashMap<String, String> shirMap) {

        // No wait dialog is opened here, yet both callbacks below still call closeWaiteDialog.
        addSubscribe(apis.sharedSubmit(shirMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessData(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        // Errors go to the view rather than to a toast, so the view decides how to
                        // show them.
                        mView.showErrorData(msg);
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
