/*
 * A pushed message, built from a database row, parsed from push JSON by Gson, or passed between
 * screens as a Parcelable. writeToParcel and createFromParcel must use the same order: id, title,
 * content, time, redTag.
 */
package com.norlalio.wkpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {
    private int id;
    private String p_titile, p_content, p_time;
    /** 1 = read. */
    private int redTag;

    public Message(int id, String p_titile, String p_content, String p_time, int redTag) {
        this.id = id;
        this.p_titile = p_titile;
        this.p_content = p_content;
        this.p_time = p_time;
        this.redTag = redTag;
    }

    public int getId() {
        return id;
    }

    public String getP_titile() {
        return p_titile;
    }

    public String getP_content() {
        return p_content;
    }

    public String getP_time() {
        return p_time;
    }

    public int getRedTag() {
        return redTag;
    }

    public void setRedTag(int redTag) {
        this.redTag = redTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(p_titile);
        dest.writeString(p_content);
        dest.writeString(p_time);
        dest.writeInt(redTag);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            // Reads in the order writeToParcel wrote; Java evaluates arguments left to right, so
            // each read lines up with the matching constructor parameter.
            return new Message(in.readInt(), in.readString(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
