/*
 * Holds the version reply's data as four strings that Gson fills by field name; there are no
 * setters.
 */
package com.norlalio.wkpay.model;

public class AppVerInfo {
    private String a_num, a_size, a_msg, a_url;

    public String getA_num() {
        return a_num;
    }

    public String getA_size() {
        return a_size;
    }

    public String getA_msg() {
        return a_msg;
    }

    public String getA_url() {
        return a_url;
    }
}
