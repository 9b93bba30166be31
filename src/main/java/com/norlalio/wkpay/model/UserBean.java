/*
 * The user as the login and info replies give it; HomePresenter stores it in Config.USERINFO and
 * sends its id as u_id. String fields stay null when the reply leaves them out.
 */
package com.norlalio.wkpay.model;

public class UserBean {
    private int id;
    private String wechat, unionPayRate, u_merchant, u_name, u_card, u_wallet;

    public int getId() {
        return id;
    }

    public String getWechat() {
        return wechat;
    }

    public String getUnionPayRate() {
        return unionPayRate;
    }

    public String getU_merchant() {
        return u_merchant;
    }

    public String getU_name() {
        return u_name;
    }

    public String getU_card() {
        return u_card;
    }

    public String getU_wallet() {
        return u_wallet;
    }
}
