/*
 * One entry of the card list reply, filled by Gson by field name.
 */
package com.norlalio.wkpay.model;

public class CreditInfo {
    /** -1 web check pending, 2 bound, 1 bind error, 0 cancelled. */
    private int creState, sid;
    /**
     * These four strings stay null when the reply leaves them out.
     */
    private String creCardNo, creCardImg, bankName, un_html;

    public int getCreState() {
        return creState;
    }

    public String getCreCardNo() {
        return creCardNo;
    }

    public String getCreCardImg() {
        return creCardImg;
    }

    public String getBankName() {
        return bankName;
    }

    public int getSid() {
        return sid;
    }

    public String getUn_html() {
        return un_html;
    }
}
