package com.raldelia.driver.bean;

/**
 * 订单轨迹 (orderTrace list item). orderTrace is never called, so no member is read.
 */
public class TraceBean {
}
