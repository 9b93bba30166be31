package com.norlalio.wkpay.ui.activity;

/**
 * Loads the page of the "url" extra, as LoadWebViewActivity does.
 */
public class WebViewActivity extends LoadWebViewActivity {
}
