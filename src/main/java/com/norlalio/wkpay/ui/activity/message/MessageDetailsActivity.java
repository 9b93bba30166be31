/*
 * Shows one Message passed in the intent: its title, its time and its HTML content rendered as
 * styled text. The left image of the title bar goes back.
 */
package com.norlalio.wkpay.ui.activity.message;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.Message;
import com.norlalio.wkpay.widget.GreenTitle;

/**
 * Shows the "message" extra.
 */
public class MessageDetailsActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        ((GreenTitle) findViewById(R.id.title)).setViewsOnClickListener(this);
        // The intent must carry a Message under the "message" key, because its fields are read
        // straight away with no check.
        Message message = getIntent().getParcelableExtra("message");
        ((TextView) findViewById(R.id.tv_message_title)).setText(message.getP_titile());
        ((TextView) findViewById(R.id.tv_message_time)).setText(message.getP_time());
        ((TextView) findViewById(R.id.tv_message_content)).setText(Html.fromHtml(String.valueOf(message.getP_content())));
    }

    @Override
    public void onClick(View v) {
        // GreenTitle gives this one listener to its back image, right image and right text, so
        // only the back image's id does anything here.
        if (v.getId() == R.id.im_left_menu) onBackPressed();
    }
}
