/*
 * One entry of the bank list reply: a name and a sid, filled by Gson.
 */
package com.norlalio.wkpay.model;

public class NewBank {
    private String bankName;
    private int sid;

    public String getBankName() {
        return bankName;
    }

    public int getSid() {
        return sid;
    }
}
