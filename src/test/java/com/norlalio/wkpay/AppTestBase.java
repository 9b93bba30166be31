/*
 * Base for Robolectric tests. Before each test it starts a fresh StandInServer, points
 * Config.BASE_URL at it, and clears Config.USERINFO and Config.po. After each test it tears down
 * every activity opened through controller or open, then stops the server. Helpers pump the main
 * looper while network replies arrive on other threads, log in through the server's login
 * endpoint, and read started intents, toasts and alerts from Robolectric shadows.
 */
package com.norlalio.wkpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Each test against a fresh stand-in server, nobody logged in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;
    /**
     * Holds every activity built by controller(), so stopAll can take each one down. Activities
     * built any other way are not cleaned up.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        Config.BASE_URL = server.baseUrl();
        Config.USERINFO = null;
        // These Config fields are static, so without this reset one test's login or tab index
        // would carry into the next.
        Config.po = 0;
    }

    @After
    public void stopAll() {
        for (ActivityController<?> c : controllers) {
            try {
                // An activity the test already finished or destroyed throws here. The throw is
                // swallowed so the remaining activities are still torn down and the server still
                // stops.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        server.stop();
    }

    protected <A extends Activity> ActivityController<A> controller(Class<A> cls, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // callers get a resumed activity.
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c;
    }

    protected <A extends Activity> A open(Class<A> cls, Intent intent) {
        return controller(cls, intent).get();
    }

    /** Runs the main looper until the condition holds (network replies arrive on real threads). */
    protected void idleUntil(Callable<Boolean> condition) throws Exception {
        // Runs at most 500 rounds, each advancing the looper clock 10 ms and sleeping 10 ms of
        // real time. A condition therefore gets about 5 s of real waiting before the test fails.
        // The condition runs on the test thread, after each idle step.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    protected void idleFor(int millis) throws Exception {
        // Each round advances the looper 10 ms but sleeps 20 ms. For example, idleFor(100) does 5
        // rounds: 50 ms of looper time and 100 ms of real time. Values under 20 do nothing.
        for (int i = 0; i < millis / 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
    }

    /** Logs the stand-in's merchant in, as LoginPresenter does. */
    protected void logIn() throws Exception {
        // Puts the data object of the login reply straight into Config.USERINFO, so the login
        // screen is skipped.
        Config.USERINFO = new Gson().fromJson(JsonParser.parseString(get("user/login?u_account=13800000000&u_password=123456"))
                .getAsJsonObject().get("data"), UserBean.class);
    }

    /** A request of the payer's side, or of a test, to the stand-in. */
    protected String get(String pathAndQuery) throws Exception {
        // A blocking read on the test thread. The \A delimiter makes next() return the whole body
        // as one token; an empty body makes next() throw NoSuchElementException.
        try (InputStream in = new URL(server.baseUrl() + pathAndQuery).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    protected Intent nextStarted() {
        // Pops the next queued start intent, so each call consumes one. Returns null when none is
        // queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of the latest toast, plain or with a custom view. */
    protected String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // Toasts with a custom view, like ToastUtil's, are read through their tv_toast. Plain
        // toasts are read from the shadow's text.
        return toast.getView() != null ? ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The showing alert whose message contains the text, or null. */
    protected AlertDialog shownAlert(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ProgressDialog is an AlertDialog subclass, so it is excluded explicitly. Dismissed
            // dialogs stay in ShadowDialog's list, which is why isShowing is checked.
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
                    && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(text)) return (AlertDialog) d;
        }
        return null;
    }
}
