/*
 * Groups the event payload types as static nested classes, each a plain holder with public mutable
 * fields and no constructor, so a sender sets fields after new and subscribers read them directly.
 * Any string field left unset stays null.
 */
package com.raldelia.driver.EventBus;

/**
 * EventBus 事件（发到 org.greenrobot.eventbus.EventBus.getDefault()）
 */
public class Event {

    /**
     * 快车订单刷新（TCP 推送新订单、导航页/完成页结束订单后）
     */
    public static class KCRefresh {
        public String oid;
    }

    /**
     * 账号在别处登录或登录失效，flag = "loginout" 时回到登录页
     */
    public static class LoginActivityAddress {
        public String flag;
    }

    /**
     * 乘客修改了终点
     */
    public static class NotifuEndAddress {
        public String cid;
        public String oid;
    }

    /**
     * 专线行程的订单列表刷新
     */
    public static class OrderListRefresh {
        public String rid;
        public String oid;
    }

    /**
     * 支付结果（true 支付成功）
     */
    public static class OrderMoneyOK {
        /**
         * A primitive, so an event sent without setting it reports false.
         */
        public boolean isPayOk;
    }

    /**
     * 支付状态变化
     */
    public static class PaymentStateChange {
        public String pid;
        public String stat;
    }

    /**
     * 进行中的专线行程刷新
     */
    public static class RouteRunningRefresh {
        public String rid;
    }
}
