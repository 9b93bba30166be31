/*
 * The handling charge reply: a numeric fee, and a minimum cash amount kept as a string.
 */
package com.norlalio.wkpay.model;

public class Rate {
    private double fee_money;
    private String minCashMoney;

    public double getFee_money() {
        return fee_money;
    }

    public String getMinCashMoney() {
        return minCashMoney;
    }
}
