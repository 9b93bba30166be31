/*
 * The union SMS reply: an order code and a deal id.
 */
package com.norlalio.wkpay.model;

public class UnionOrder {
    private String orderCode, dealId;

    public String getOrderCode() {
        return orderCode;
    }

    public String getDealId() {
        return dealId;
    }
}
