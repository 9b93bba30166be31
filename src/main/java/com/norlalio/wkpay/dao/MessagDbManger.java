/*
 * Stores pushed messages in one SQLite table in message.db, version 1, which is created on first
 * open. Each method opens the database, does one insert, update, query or delete, and closes the
 * helper before returning, so no connection is held between calls. App must have stored its
 * context before the first helper is built.
 */
package com.norlalio.wkpay.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlalio.wkpay.App;
import com.norlalio.wkpay.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The pushed messages, in SQLite; each call opens and closes the database.
 */
public class MessagDbManger extends SQLiteOpenHelper {

    public MessagDbManger() {
        super(App.getContext(), "message.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: queryAll reads by index 0 to 4, so _id, title, content, time and
        // redTag must keep this order.
        db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, p_titile TEXT, p_content TEXT, p_time TEXT, redTag INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(Message message) {
        ContentValues values = new ContentValues();
        values.put("p_titile", message.getP_titile());
        values.put("p_content", message.getP_content());
        values.put("p_time", message.getP_time());
        values.put("redTag", message.getRedTag());
        getWritableDatabase().insert("message", null, values);
        close();
    }

    /** Saves the read mark. */
    public void update(Message message) {
        ContentValues values = new ContentValues();
        values.put("redTag", message.getRedTag());
        // Matches the row by _id, so the Message should come from queryAll; AUTOINCREMENT ids
        // start at 1, so a Message with id 0 changes no row.
        getWritableDatabase().update("message", values, "_id = ?", new String[]{String.valueOf(message.getId())});
        close();
    }

    /** Newest first. */
    public List<Message> queryAll() {
        List<Message> list = new ArrayList<>();
        // Sorts by _id descending, so the most recently inserted message comes first.
        Cursor c = getReadableDatabase().query("message", null, null, null, null, null, "_id DESC");
        while (c.moveToNext()) {
            list.add(new Message(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4)));
        }
        c.close();
        close();
        return list;
    }

    public void deleteAll() {
        getWritableDatabase().delete("message", null, null);
        close();
    }
}
