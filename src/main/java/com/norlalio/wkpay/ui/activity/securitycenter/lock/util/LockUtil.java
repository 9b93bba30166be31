/*
 * Keeps the unlock pattern and its on/off flag in the private "lock" preferences. A pattern is
 * stored as its point indexes joined by commas and read back into an int array, and the flag
 * defaults to off.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.lock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The unlock pattern: its points in order (0 to 8), and whether it is in force.
 */
public class LockUtil {

    /**
     * Opens the same preference file on each call, so every accessor here reads and writes the
     * same "status" and "pwd" keys.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("lock", Context.MODE_PRIVATE);
    }

    public static boolean getPwdStatus(Context context) {
        return prefs(context).getBoolean("status", false);
    }

    public static void setPwdStatus(Context context, boolean status) {
        prefs(context).edit().putBoolean("status", status).apply();
    }

    /** The pattern's points; empty when none is set. */
    public static int[] getPwd(Context context) {
        String pwd = prefs(context).getString("pwd", "");
        if (TextUtils.isEmpty(pwd)) return new int[0];
        // Assumes the text was written by setPwd: "0,4,8" splits into three parts and parses back
        // to {0, 4, 8}.
        String[] parts = pwd.split(",");
        int[] points = new int[parts.length];
        for (int i = 0; i < parts.length; i++) points[i] = Integer.parseInt(parts[i]);
        return points;
    }

    public static void setPwd(Context context, int[] points) {
        StringBuilder pwd = new StringBuilder();
        // A comma goes in front of every point but the first, so {0, 4, 8} becomes "0,4,8". An
        // empty array stores "", which getPwd reads back as an empty pattern.
        for (int point : points) pwd.append(pwd.length() > 0 ? "," : "").append(point);
        prefs(context).edit().putString("pwd", pwd.toString()).apply();
    }
}
