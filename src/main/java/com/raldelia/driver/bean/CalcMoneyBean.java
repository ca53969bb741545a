package com.raldelia.driver.bean;

/**
 * 专线报价 (getCalcMoney).
 */
public class CalcMoneyBean {

    /**
     * Price per adult, a numeric string.
     */
    private String ap;

    public String getAp() {
        return ap;
    }
}
