/*
 * Runs on the IntentService worker thread, one intent at a time, so the database insert stays off
 * the main thread. A missing intent or payload is ignored. The payload bytes are decoded with the
 * platform default charset before Gson parses them.
 */
package com.norlalio.wkpay.services;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.Gson;
import com.norlalio.wkpay.dao.MessagDbManger;
import com.norlalio.wkpay.model.Message;
import com.norlalio.wkpay.utill.L;

/**
 * Takes a pushed message, JSON in the "payload" extra ({p_titile, p_content, p_time}), and stores
 * it unread.
 */
public class PushIntentService extends IntentService {

    public PushIntentService() {
        super("PushIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        byte[] payload = intent == null ? null : intent.getByteArrayExtra("payload");
        if (payload == null) return;
        Message message = new Gson().fromJson(new String(payload), Message.class);
        message.setRedTag(0);
        new MessagDbManger().insert(message);
        L.e("push message " + message.getP_titile());
    }
}
