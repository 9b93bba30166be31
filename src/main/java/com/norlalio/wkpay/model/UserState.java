/*
 * Whether the user must authenticate again, with the server's message.
 */
package com.norlalio.wkpay.model;

public class UserState {
    private boolean againAuth;
    private String msg;

    public boolean isAgainAuth() {
        return againAuth;
    }

    public String getMsg() {
        return msg;
    }
}
