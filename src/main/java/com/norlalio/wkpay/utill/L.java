/*
 * Logs text at error level under the "wkpay" tag; a null msg is logged as the text "null".
 */
package com.norlalio.wkpay.utill;

import android.util.Log;

public class L {
    public static void e(String msg) {
        Log.e("wkpay", String.valueOf(msg));
    }
}
