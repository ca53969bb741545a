/*
 * Declares a contract that combines user info, a LineInviteBean lookup, two payment requests, a
 * test request, banners, and a running-route list with start, cancel and finish. Every request
 * takes HashMap string parameters. Its View and Presenter declare the same methods with the same
 * signatures as those in MainActivityContract, yet Java treats them as distinct types.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.BannerBeans;
import com.raldelia.driver.bean.LineInviteBean;
import com.raldelia.driver.bean.RouteRuningListBean;
import com.raldelia.driver.bean.UserInfoBean;
import com.raldelia.driver.bean.ZhiFuBean;

import java.util.HashMap;
import java.util.List;

public interface LineFragment02Contract {

    /**
     * 首页界面回调
     */
    interface View extends BaseView {

        void ShowSuccessData(UserInfoBean data);

        void showSucessLineInviteData(LineInviteBean data);

        /**
         * Both payment callbacks carry a ZhiFuBean, so the method that is called, not the bean
         * type, tells which payment request answered.
         */
        void ShowSuccessPayData(ZhiFuBean data);

        void ShowSuccessPayWXData(ZhiFuBean data);

        void ShowSuccessTestMoneyFinish(String data);

        void showSucessADsData(List<BannerBeans> data, long total);

        /**
         * A shared string callback; none of the three routa_ requests has another callback in this
         * View.
         */
        void ShowSuccessRoute(String data);

        void ShowSuccessRuningListData(List<RouteRuningListBean> data, long total);

        void showErrorData(String data);
    }


    /**
     * Declares exactly the ten methods of MainActivityContract.Presenter but does not extend it,
     * so a presenter written for one can be passed where the other is expected only if it
     * implements both.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 用户详情信息
         */
        void getUserInfo(HashMap<String, String> params);

        /**
         * 获取线路售价
         */
        void getLineInvite(HashMap<String, String> params);

        /**
         * 支付宝支付
         */
        void submitSrvfeeMoney(HashMap<String, String> params);

        /**
         * 微信支付
         */
        void submitSrvfeeWXMoney(HashMap<String, String> params);

        /**
         * 测试功能
         */
        void setTestMoneyFinish(HashMap<String, String> params);

        /**
         * 获取轮播广告
         */
        void getAds(HashMap<String, String> params);

        /**
         * 已开线路列表
         */
        void getRouteRuningList(HashMap<String, String> params);

        /**
         * 开启线路
         */
        void routa_start(HashMap<String, String> params);

        /**
         * 关闭线路
         */
        void routa_cancel(HashMap<String, String> params);

        /**
         * 完成线路
         */
        void routa_finish(HashMap<String, String> params);


    }

}
