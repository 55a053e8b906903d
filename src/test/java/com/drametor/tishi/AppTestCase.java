package com.drametor.tishi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import com.drametor.tishi.activity.LoginActivity;
import com.drametor.tishi.activity.MainActivity;
import com.drametor.tishi.activity.SplashActivity;
import com.drametor.tishi.start.StartApp;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app from its manifest against the stub server, as a user would, and looks at the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** The stub server, at the address the app's setting names. */
    protected static String server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        server = url.getProtocol() + "://" + url.getAuthority();
        StubServer.start(url.getPort());
        post("/test/reset", "{}");
    }

    @After
    public void closeActivities() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        App.user = null;
        App.appIndex = null;
        App.Companion.setLatestApp(null);
        app.media.FileUtils.cacheDirs.clear();
    }

    /**
     * A test's own call to the stub server (its /test/... controls or an API call, as the signed-in user when there
     * is one); returns the body.
     */
    protected static String post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (App.user != null) connection.setRequestProperty("token", App.user.getToken());
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString("UTF-8");
        }
    }

    protected static void idle(long millis) throws InterruptedException {
        StartApp.idle(millis);
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Starts the activity the app asked for last, as the system would; fails when it asked for none. */
    protected Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return launch(type, intent);
    }

    /** The first launch: the splash's privacy dialog, "同意", then the home screen. */
    protected MainActivity home() throws Exception {
        launch(SplashActivity.class, null);
        idle(100);
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意"));
        idle(100);
        MainActivity main = (MainActivity) next();
        idle(1000);
        return main;
    }

    /** Signs in through the login screen and the WeChat stand-in's answer to WXEntryActivity. */
    protected void signIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        login.findViewById(R.id.button).performClick();
        next();
        idle(1500);
        assertNotNull("sign-in made no user", App.user);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String texts(View view) {
        return StartApp.texts(view);
    }

    protected static String texts(Activity activity) {
        return StartApp.texts(activity.getWindow().getDecorView());
    }

    protected static boolean clickText(View view, String text) {
        return StartApp.clickText(view, text);
    }

    /** The first visible text view under the root whose text contains the given text. */
    protected static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
