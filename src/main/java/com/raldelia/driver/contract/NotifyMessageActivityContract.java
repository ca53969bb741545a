/*
 * Declares the contract for a paged message list with clear, read and unread actions. Each request
 * takes HashMap string parameters. The View receives NotifyMessage lists with a long total, one
 * string result per action, or error text.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.NotifyMessage;

import java.util.HashMap;
import java.util.List;

/**
 * 消息通知
 */
public interface NotifyMessageActivityContract {

    /**
     * Six callbacks: two list pages of the same shape, three string results for clear, read and
     * unread, and error text.
     */
    interface View extends BaseView {
        /**
         * 显示消息通知数据
         */
        void showNotifyMessageData(List<NotifyMessage> data, long to);

        /**
         * 显示消息通知下一页的数据
         */
        void showNotifyMessageNextPageData(List<NotifyMessage> data, long total);

        /**
         * 清空消息列表成功回调
         */
        void showSuccessClearMessage(String data);

        /**
         * 指定消息加入到已读列表成功回调
         */
        void showReadMessage(String data);

        /**
         * 指定消息从已读列表移除成功回调
         */
        void showUnReadMessage(String data);

        /**
         * A single error callback for all five requests, so the error text alone must tell which
         * request failed.
         */
        void showErrorData(String data);
    }


    /**
     * Read and unread are separate requests rather than one toggle, each with its own View
     * callback.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 消息通知获取数据
         */
        void getNotifyMessage(HashMap<String, String> params);


        /**
         * 消息通知获取下一页数据
         */
        void getNotifyMessageNextList(HashMap<String, String> params);

        /**
         * 清空消息列表
         */
        void clearNotifyMessage(HashMap<String, String> params);

        /**
         * 指定消息加入到已读列表
         */
        void readNotifyMessage(HashMap<String, String> params);

        /**
         * 指定消息从已读列表移除
         */
        void unreadNotifyMessage(HashMap<String, String> params);
    }
    }
