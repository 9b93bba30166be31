package com.norlalio.wkpay.config;

import com.norlalio.wkpay.model.UserBean;

public class Config {
    /** The server every request goes to; runs and tests point it at the stand-in on this machine. */
    public static String BASE_URL = System.getProperty("wkpay.server", "http://pay.example/FastPay/");
    /** The logged-in user, or null. */
    public static UserBean USERINFO;
    /** The current home tab. */
    public static int po;
}
