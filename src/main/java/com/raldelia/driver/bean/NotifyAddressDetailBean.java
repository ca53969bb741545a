package com.raldelia.driver.bean;

/**
 * 乘客修改终点 (notifyAddress): apd is the extra amount paid, a numeric string.
 */
public class NotifyAddressDetailBean {

    private String apd;
    private String damt;
    private TargetBean target;

    public String getApd() {
        return apd;
    }

    public String getDamt() {
        return damt;
    }

    public TargetBean getTarget() {
        return target;
    }

    public static class TargetBean {

        private String addr;

        public String getAddr() {
            return addr;
        }
    }
}
