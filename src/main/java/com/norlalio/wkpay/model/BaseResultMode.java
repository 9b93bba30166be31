package com.norlalio.wkpay.model;

public class BaseResultMode {
    /** The shop number bound to the scanned code. */
    private String code;

    public String getCode() {
        return code;
    }
}
