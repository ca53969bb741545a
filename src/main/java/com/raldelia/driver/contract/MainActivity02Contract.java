/*
 * Declares a smaller contract with a UserInfoBean fetch, two payment requests and a test request,
 * all taking HashMap string parameters. The View receives user info, a ZhiFuBean per payment kind,
 * a test result string or error text.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.UserInfoBean;
import com.raldelia.driver.bean.ZhiFuBean;

import java.util.HashMap;

public interface MainActivity02Contract {
    /**
     * 首页界面回调
     */
    interface View extends BaseView {

        void ShowSuccessData(UserInfoBean data);

        //程序内部支付
        void ShowSuccessPayData(ZhiFuBean data);

        //微信支付
        void ShowSuccessPayWXData(ZhiFuBean data);

        //测试支付
        void ShowSuccessTestMoneyFinish(String data);

        void showErrorData(String data);
    }


    /**
     * Declares four signatures that MainActivityContract.Presenter also has, without the line,
     * banner and route methods, and is not related to it by inheritance.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 用户详情信息
         */
        void getUserInfo(HashMap<String, String> params);

        /**
         * 支付首次登录线路开通费
         */
        void submitSrvfeeMoney(HashMap<String, String> params);

        /**
         * 支付首次登录线路开通费
         */
        void submitSrvfeeWXMoney(HashMap<String, String> params);

        /**
         * 测试功能
         */
        void setTestMoneyFinish(HashMap<String, String> params);

    }
}
