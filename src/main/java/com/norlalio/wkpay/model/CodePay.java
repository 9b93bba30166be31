/*
 * Holds the qrurl string of the desk code reply, filled by Gson.
 */
package com.norlalio.wkpay.model;

public class CodePay {
    private String qrurl;

    public String getQrurl() {
        return qrurl;
    }
}
