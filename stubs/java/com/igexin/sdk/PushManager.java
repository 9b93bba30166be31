// Stand-in for the push SDK, whose server can't be had: it keeps what the app registers and binds,
// and delivers nothing. A pushed message reaches the app by starting the registered intent service.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<?> pushService;
    private String alias;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> service) {
        pushService = service;
    }

    public void registerPushIntentService(Context context, Class<?> service) {
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        boolean bound = alias.equals(this.alias);
        if (bound) this.alias = null;
        return bound;
    }

    public String getClientid(Context context) {
        return pushService == null ? null : "standin-" + context.getPackageName();
    }
}
