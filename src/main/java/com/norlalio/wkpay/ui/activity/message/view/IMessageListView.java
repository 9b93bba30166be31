/*
 * Callbacks the message presenter uses for its list: setDbData carries the rows read from the
 * message database, and noData is called when there are none.
 */
package com.norlalio.wkpay.ui.activity.message.view;

import com.norlalio.wkpay.model.Message;
import com.norlalio.wkpay.ui.view.BaseView;

import java.util.List;

public interface IMessageListView extends BaseView {
    void setData(List<Message> list);

    void setDbData(List<Message> list);

    void noData();
}
