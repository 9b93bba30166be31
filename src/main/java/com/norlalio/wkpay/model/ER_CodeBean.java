/*
 * Holds the img and dealID strings of the pay code reply, filled by Gson.
 */
package com.norlalio.wkpay.model;

public class ER_CodeBean {
    private String img, dealID;

    public String getImg() {
        return img;
    }

    public String getDealID() {
        return dealID;
    }
}
