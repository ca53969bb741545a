/*
 * Read-only payment order filled from the reply by Gson: id, amount and expiry strings, a base64
 * QR picture, and nested objects for Alipay and WeChat Pay. Either nested object reads null when
 * the reply omits it, so a caller checks the one it is about to use.
 */
package com.raldelia.driver.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 支付单 (submitSrvfeeMoney / getPay / getPayQr).
 */
public class ZhiFuBean {

    private String pid;
    private String amt;
    private String expire;
    /**
     * Base64 picture of the payment QR code.
     */
    private String qr;
    private AlipayBean alipay;
    private WxpayBean wxpay;

    public String getPid() {
        return pid;
    }

    public String getAmt() {
        return amt;
    }

    public String getExpire() {
        return expire;
    }

    /**
     * Returns the base64 text undecoded; turning it into an image happens outside this class.
     */
    public String getQr() {
        return qr;
    }

    public AlipayBean getAlipay() {
        return alipay;
    }

    public WxpayBean getWxpay() {
        return wxpay;
    }

    public static class AlipayBean {

        /**
         * Order string handed to the Alipay SDK.
         */
        private String info;

        public String getInfo() {
            return info;
        }
    }

    /**
     * WeChat PayReq values.
     */
    public static class WxpayBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * JSON key "package", a Java keyword.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as a string, not a long, so no numeric conversion happens during parsing.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            // The Java name stays packageX; only the JSON key is package, so code reading the
            // value must use this getter.
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
