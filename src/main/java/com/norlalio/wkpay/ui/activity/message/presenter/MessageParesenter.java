package com.norlalio.wkpay.ui.activity.message.presenter;

import com.norlalio.wkpay.dao.MessagDbManger;
import com.norlalio.wkpay.model.Message;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.message.view.IMessageListView;

import java.util.List;

/**
 * The messages the push service stored.
 */
public class MessageParesenter extends BasePresenter<IMessageListView> {

    public void getDbData() {
        List<Message> list = new MessagDbManger().queryAll();
        if (list.isEmpty()) {
            mView.noData();
        } else {
            mView.setDbData(list);
        }
    }

    public void delAllMessage() {
        new MessagDbManger().deleteAll();
        getDbData();
    }

    /** Messages come only from the database, so there is nothing to add before its rows. */
    public void setData() {
    }
}
