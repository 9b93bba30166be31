/*
 * Drives the message screens under Robolectric. Messages are fed in through the push intent
 * service as JSON payloads. The list activity's RecyclerView rows, unread dots, detail navigation
 * and delete confirmation are then checked through its views. The list's controller is kept so
 * that it can be paused and resumed before the read state is checked again. A second test opens
 * the list with nothing pushed and expects the empty-state text.
 */
package com.norlalio.wkpay.ui.activity.message;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norlalio.wkpay.AppTestBase;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.Message;
import com.norlalio.wkpay.services.PushIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessageTest extends AppTestBase {

    /**
     * Title and content are spliced into the JSON unescaped, so they must hold no double quote or
     * backslash. The payload goes to the service as UTF-8 bytes under the extra "payload".
     */
    private void push(String title, String content) throws Exception {
        String json = "{\"p_titile\":\"" + title + "\",\"p_content\":\"" + content + "\",\"p_time\":\"2026-12-17 10:00\"}";
        PushIntentService service = Robolectric.buildService(PushIntentService.class).create().get();
        service.onHandleIntent(new Intent().putExtra("payload", json.getBytes("UTF-8")));
    }

    /**
     * The row argument indexes the RecyclerView's laid-out children, not adapter positions, so the
     * row must already be on screen.
     */
    private boolean dotShown(MessageListActivity list, int row) {
        return list.rcy_message.getChildAt(row).findViewById(R.id.im_red_tag).getVisibility() == View.VISIBLE;
    }

    /**
     * This is false when the empty-state text is absent from the loading view, and also when it is
     * present but not shown.
     */
    private boolean emptyShown(MessageListActivity list) {
        ArrayList<View> found = new ArrayList<>();
        list.loading.findViewsWithText(found, "您还没有任何消息...", View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).isShown();
    }

    @Test
    public void pushedMessagesAreListedReadAndDeleted() throws Exception {
        push("到账通知", "<b>收款</b> 12.50 元");
        push("系统公告", "今晚维护");
        ActivityController<MessageListActivity> controller = controller(MessageListActivity.class, null);
        final MessageListActivity list = controller.get();
        idleUntil(() -> list.rcy_message.getChildCount() == 2);
        // Row 1 holds the first push, so the newer message sits on top, and the bold tags are
        // dropped from the shown content.
        TextView content = (TextView) list.rcy_message.getChildAt(1).findViewById(R.id.item_tv_messagecontent);
        assertEquals("收款 12.50 元", content.getText().toString());
        assertTrue(dotShown(list, 0) && dotShown(list, 1));

        list.rcy_message.getChildAt(1).performClick();
        Intent details = nextStarted();
        assertEquals(MessageDetailsActivity.class.getName(), details.getComponent().getClassName());
        MessageDetailsActivity shown = open(MessageDetailsActivity.class, details);
        assertEquals("到账通知", ((TextView) shown.findViewById(R.id.tv_message_title)).getText().toString());
        // The list is paused and resumed after the details are opened. The opened row's dot then
        // turns INVISIBLE rather than GONE, while row 0 stays unread.
        controller.pause().resume();
        idleFor(100);
        assertTrue(dotShown(list, 0));
        assertEquals(View.INVISIBLE, list.rcy_message.getChildAt(1).findViewById(R.id.im_red_tag).getVisibility());

        list.title.findViewById(R.id.tv_title_rigth).performClick();
        AlertDialog ask = shownAlert("是否删除该消息");
        // The negative button cancels the delete, so both messages stay in mDatas.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        assertEquals(2, list.mDatas.size());

        list.title.findViewById(R.id.tv_title_rigth).performClick();
        // Confirming the delete leaves no message: the empty state shows and the title's right
        // button is set GONE.
        shownAlert("是否删除该消息").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertTrue(emptyShown(list));
        assertEquals(View.GONE, list.title.findViewById(R.id.tv_title_rigth).getVisibility());
    }

    @Test
    public void nothingStoredShowsTheEmptyState() {
        assertTrue(emptyShown(open(MessageListActivity.class, null)));
    }
}
