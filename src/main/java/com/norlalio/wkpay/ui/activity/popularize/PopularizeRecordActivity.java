package com.norlalio.wkpay.ui.activity.popularize;

import android.app.Activity;

/**
 * A plain screen under the title its manifest entry gives.
 */
public class PopularizeRecordActivity extends Activity {
}
