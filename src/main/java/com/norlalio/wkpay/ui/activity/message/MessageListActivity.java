/*
 * Lists stored messages and opens one in a details screen when tapped. Each onResume asks the
 * presenter to reload from the database, and the presenter answers through setDbData, setData or
 * noData. Opening a message first sets its red tag and saves it, so the reload after returning
 * shows it as read. The title's right item opens a confirmation dialog whose affirm callback asks
 * the presenter to delete all messages.
 */
package com.norlalio.wkpay.ui.activity.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.a.b.a.c;
import com.e.a.b.a_2;
import com.e.a.b.b_2;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.dao.MessagDbManger;
import com.norlalio.wkpay.model.Message;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.message.presenter.MessageParesenter;
import com.norlalio.wkpay.ui.activity.message.view.IMessageListView;
import com.norlalio.wkpay.widget.ConfrimDilog;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.LoadingLayout;
import com.norlalio.wkpay.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity<IMessageListView, MessageParesenter> implements View.OnClickListener, IMessageListView {

    RecyclerView rcy_message;
    GreenTitle title;
    LoadingLayout loading;
    /**
     * The same list object stays bound to the adapter, so it is cleared and filled in place and
     * then followed by notifyDataSetChanged, never replaced.
     */
    List<Message> mDatas;
    a_2<Message> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the adapter below, which receives this list when it is built.
        mDatas = new ArrayList<>();

        setContentView(R.layout.activity_message_list);

        title = (GreenTitle) findViewById(R.id.title);
        rcy_message = (RecyclerView) findViewById(R.id.rcy_message);
        loading = (LoadingLayout) findViewById(R.id.loading);

        rcy_message.setLayoutManager(new LinearLayoutManager(this));

        rcy_message.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 30, Color.parseColor("#dddddd")));

        adapter = new a_2<Message>(this, R.layout.item_message_layout, mDatas) {
            @Override
            protected void convert(c holder, Message message, int position) {
                ImageView im_red_tag = (ImageView) holder.c(R.id.im_red_tag);
                TextView item_tv_messagetype = (TextView) holder.c(R.id.item_tv_messagetype);
                TextView item_tv_messagecontent = (TextView) holder.c(R.id.item_tv_messagecontent);
                TextView item_tv_messagesendtime = (TextView) holder.c(R.id.item_tv_messagesendtime);
                item_tv_messagetype.setText(message.getP_titile());
                // HTML content is parsed only when it is non-empty; for empty content, no text is
                // set on the content view.
                if (!TextUtils.isEmpty(message.getP_content()))
                    item_tv_messagecontent.setText(Html.fromHtml(message.getP_content()));
                item_tv_messagesendtime.setText(message.getP_time());
                // A red tag of 1 means the message has been read, so the dot is hidden; INVISIBLE
                // rather than GONE keeps its space in the row layout.
                if(message.getRedTag()==1){
                    im_red_tag.setVisibility(View.INVISIBLE);
                }else{
                    im_red_tag.setVisibility(View.VISIBLE);
                }
            }
        };

        adapter.setOnItemClickListener(new b_2.a_2() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                  Message message= (Message) data;
                  // The read flag is saved to the database before the details screen starts, so
                  // the onResume reload shows the row as read.
                  message.setRedTag(1);
                  MessagDbManger messagDbManger=new MessagDbManger();
                messagDbManger.update(message);
                Intent intent = new Intent(MessageListActivity.this, MessageDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("message", message);
                // Passed as true to mark that the details screen was opened from this list.
                bundle.putBoolean("isListin",true);
                intent.putExtras(bundle);
                MessageListActivity.this.startActivity(intent);
                MessageListActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        rcy_message.setAdapter(adapter);

        title.setViewsOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also picks up changes made on the details screen.
        presenter.getDbData();
    }

    @Override
    public MessageParesenter initPresenter() {
        return new MessageParesenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_left_menu: {
                onBackPressed();
                break;
            }
            case R.id.tv_title_rigth: {
                new ConfrimDilog.Builder(this)
                        .setImgid(R.mipmap.del_icon)
                        .setCallBack(callBack)
                        .setContent("是否删除该消息")
                        .setLeftBtnStr("取消")
                        .setRightBtnStr("确认")
                        .creat().show();
                break;
            }
        }
    }

    ConfrimDilog.ConfrimCallBack callBack = new ConfrimDilog.ConfrimCallBack() {
        @Override
        public void affirm() {
            // Deletes all messages, not just one, whatever the dialog text says.
            presenter.delAllMessage();
        }

        @Override
        public void cancel() {

        }
    };

    @Override
    public void setData(List<Message> list) {
        loading.showContent();
        // Appends without clearing, so rows are added to whatever the list already holds.
        mDatas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setDbData(List<Message> list) {
        if (mDatas != null) {
            // Clearing first stops repeated onResume loads from duplicating rows. The list is then
            // filled only after presenter.setData() has been called.
            mDatas.clear();
        }
        presenter.setData();
        loading.showContent();
        mDatas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void noData() {
        loading.setEmptyImage(R.mipmap.nomessage_img);
        loading.setEmptyText("您还没有任何消息...");
        loading.showEmpty();
        // Passes false to setRight_tvshow, so the title's right item that opens the delete dialog
        // is no longer offered when there are no messages.
        title.setRight_tvshow(false);
    }
}
