package com.raldelia.driver.presenter.net;

import java.util.List;

/**
 * 服务器统一返回格式
 * <pre>
 * { "code": 0, "info": "...", "msg": "...", "time": 1700000000, "data": {...}, "datas": [...] }
 * </pre>
 * code 0 成功；19、20 登录失效；其它为失败，提示 info（没有则 msg）
 */
public class HttpResponse<T> {

    private int code;
    private String info;
    private String msg;
    private long time;
    private T data;
    private List<T> datas;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }

    public T getData() {
        return data;
    }

    public List<T> getDatas() {
        return datas;
    }
}
