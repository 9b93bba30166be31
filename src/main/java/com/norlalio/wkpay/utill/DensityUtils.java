/*
 * Converts pixels to scaled pixels by dividing by the display's scaledDensity; 30 px at 1.5 gives
 * 20 sp.
 */
package com.norlalio.wkpay.utill;

import android.content.Context;

public class DensityUtils {
    public static float px2sp(Context context, float pxVal) {
        return pxVal / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
