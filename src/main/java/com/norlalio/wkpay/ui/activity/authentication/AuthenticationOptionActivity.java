package com.norlalio.wkpay.ui.activity.authentication;

import android.app.Activity;

/**
 * A plain screen under the title its manifest entry gives.
 */
public class AuthenticationOptionActivity extends Activity {
}
