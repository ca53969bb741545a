/*
 * Largest contract in this group: one presenter covers loading an order list, accepting, entering
 * and cancelling orders, three pay requests, a ticket submission, setTestMoneyFinish, a
 * line-config lookup and a Vmob lookup. All eleven requests take string maps and return void;
 * results come back through eleven typed success callbacks plus one error callback.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.LineConfigBean2;
import com.raldelia.driver.bean.RoutePuserBean;
import com.raldelia.driver.bean.SuccessBean;
import com.raldelia.driver.bean.VmobBean;
import com.raldelia.driver.bean.ZhiFuBean;

import java.util.HashMap;
import java.util.List;

public interface RoutePuserListActivityContract {

    interface View extends BaseView {
        void showErrorData(String errorMsg);
        void ShowSuccessOrderListData(List<RoutePuserBean> list,long total);
        void ShowSuccessOrderAccept(SuccessBean successBean);
        /**
         * getPay, getPay2 and getPayQr each have a distinct callback of the same ZhiFuBean type,
         * so the view can tell which request produced a payment result.
         */
        void ShowSuccessPay(ZhiFuBean bean);
        void ShowSuccessPay2(ZhiFuBean bean);
        void ShowSuccessPayQr(ZhiFuBean bean);
        void ShowSuccessTicket(String ticket);
        void ShowSuccessTestMoneyFinish(String str);
        void ShowSuccessOrderEnter(String msg);
        void ShowSuccessOrderCancel(String msg);
        void ShowSuccessLineConfigData(LineConfigBean2 lineConfigBean2);
        void showSucessVmobData(VmobBean vmobBean);
    }

    interface Presenter extends BasePresenter<View> {
        void getOrderList(HashMap<String, String> map);
        void subOrderAccept(HashMap<String, String> map);
        void getPay(HashMap<String, String> map);
        void getPay2(HashMap<String, String> map);
        void getPayQr(HashMap<String, String> map);
        void subTicket(HashMap<String, String> map);
        void setTestMoneyFinish(HashMap<String, String> map);
        void setOrderEnter(HashMap<String, String> map);
        void setOrderCancel(HashMap<String, String> map);
        void getLineConfig2(HashMap<String, String> map);
        void getVmob(HashMap<String, String> map);
    }
}
