package com.raldelia.driver.presenter.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raldelia.driver.bean.FeeCloseBean;
import com.raldelia.driver.bean.FeeDelete;
import com.raldelia.driver.bean.FeeListBean;
import com.raldelia.driver.contract.PayFragmentContract;
import com.raldelia.driver.presenter.net.ResultListSubscriber;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 费用（待支付 / 已支付 / 支付失败）列表：查询、发起收款、删除
 */
public class PayFragmentPresenter extends RxPresenter<PayFragmentContract.View> implements PayFragmentContract.Presenter {

    private static final Gson GSON = new Gson();

    @Inject
    public PayFragmentPresenter() {
    }

    @Override
    public void getFeeListList(HashMap<String, Object> map) {
        // 表单参数都是字符串，time 等非字符串的值按文字发送
        HashMap<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        addSubscribe(apis.feeList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<FeeListBean.DatasDTO>(this) {
                    @Override
                    protected void onAnalysisNext(List<FeeListBean.DatasDTO> datas, long time) {
                        // 列表放回 FeeListBean.datas 交给页面，time 下次请求带回
                        JsonObject json = new JsonObject();
                        json.add("datas", GSON.toJsonTree(datas));
                        mView.showFeeListSuccess(GSON.fromJson(json, FeeListBean.class), time);
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        mView.showErrorData(message);
                    }
                }));
    }

    @Override
    public void getFeeClose(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.feeClose(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<FeeCloseBean>(this) {
                    @Override
                    protected void onAnalysisNext(FeeCloseBean data) {
                        mView.closeWaiteDialog();
                        mView.showFeeCloseSuccess(data, getResponseTime());
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(message);
                    }
                }));
    }

    @Override
    public void getFeeDelete(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        // feeDelete 返回带 code 的完整实体（与 ExpensesActivityPresenter 相同），这里自己判断 code
        addSubscribe(apis.feeDelete(map)
                .compose(RxUtil.<FeeDelete>rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<FeeDelete>() {
                    @Override
                    public void onNext(FeeDelete feeDelete) {
                        mView.closeWaiteDialog();
                        if (feeDelete.getCode() == 0) {
                            mView.showFeeDeleteSuccess(feeDelete, 0);
                        } else if (feeDelete.getCode() == 20 || feeDelete.getCode() == 19) {
                            toLogin();
                        } else {
                            mView.showErrorData(feeDelete.getInfo() == null || feeDelete.getInfo().isEmpty()
                                    ? "删除失败..." : feeDelete.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.closeWaiteDialog();
                        mView.showErrorData("删除失败...");
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
