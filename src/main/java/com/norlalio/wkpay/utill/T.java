/*
 * Shows a message as a short Android toast.
 */
package com.norlalio.wkpay.utill;

import android.content.Context;
import android.widget.Toast;

public class T {
    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
