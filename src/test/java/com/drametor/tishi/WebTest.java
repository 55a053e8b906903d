/*
 * Tests the app's two web screens, WebkitActivity and WebAppActivity, under Robolectric with a
 * WebView shadow whose title is read from what the server serves. start checks that the queued
 * activity start is for the expected class and builds that activity from the same intent. show
 * plays the engine's part by pushing a history entry and reporting the finished load to the
 * WebViewClient. The web app tests send commands through the JS bridge with askHistory and read
 * the replies with lastCallback from the last evaluated JavaScript. httpError reports error
 * statuses through a proxied WebResourceRequest.
 */
package com.drametor.tishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import app.bridge.JsBridge;
import app.bridge.model.CachedResource;
import com.drametor.tishi.activity.LoginActivity;
import com.drametor.tishi.activity.MainActivity;
import com.drametor.tishi.activity.WebkitActivity;
import com.drametor.tishi.webapp.WebAppActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Installs ServedTitle in place of the default WebView shadow for every test in this class.
 */
@Config(shadows = WebTest.ServedTitle.class)
public class WebTest extends AppTestCase {
    /** The page's part of the WebView: its title is the title of what the stub server serves at its address. */
    @Implements(WebView.class)
    public static class ServedTitle extends ShadowWebView {
        @Implementation
        protected String getTitle() {
            String url = getUrl();
            // A null address, or one outside the server, is returned unchanged as the title.
            if (url == null || !url.startsWith(server)) return url;
            try {
                // Fetches the path after the server prefix, for example /pages/terms.html, and
                // keeps what lies between the title tags; (?s) lets .* cross line breaks. Without
                // a title tag the pattern does not match, and the whole body is returned.
                return AppTestCase.post(url.substring(server.length()), "").replaceAll("(?s).*<title>(.*)</title>.*", "$1");
            } catch (Exception e) {
                // getTitle cannot throw checked exceptions, so a failed fetch becomes an
                // AssertionError that fails the test.
                throw new AssertionError(e);
            }
        }
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> type) {
        // getNextStartedActivity removes the start it returns; the class check catches a wrong
        // screen before setup runs its create-to-resume lifecycle.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The engine shows a page: it enters the history and the client hears that it finished. */
    private static void show(WebView view, String url) {
        shadowOf(view).pushEntryToHistory(url);
        // The history entry comes first, so getUrl already reports the new address when the client
        // hears the page finished and the title is read.
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
    }

    @Test
    public void termsLinkOpensItsPageWithItsTitleAndBackWalksHistoryThenCloses() throws Exception {
        home();
        // launch without an intent opens the login screen, whose terms link queues the
        // WebkitActivity start.
        launch(LoginActivity.class, null).findViewById(R.id.tv_user).performClick();
        ActivityController<WebkitActivity> controller = start(WebkitActivity.class);
        String terms = server + "/pages/terms.html", help = server + "/pages/help.html";
        // After recreate, the new activity must still load the terms page from its intent.
        WebkitActivity web = controller.recreate().get();
        assertEquals(terms, shadowOf(web.webView).getLastLoadedUrl());
        show(web.webView, terms);
        assertEquals("用户协议", web.titleBar.getTitle());
        // False means the WebView loads the help page itself instead of the app taking the link.
        assertFalse(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, help));
        show(web.webView, help);
        assertEquals("使用帮助", web.titleBar.getTitle());
        // With two history entries, back returns true and goes back to the terms page instead of
        // closing.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(terms, web.webView.getUrl());
        assertFalse(web.isFinishing());
        // With only one entry left, back finishes the activity.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void helpWebAppAnswersItsBridgeHearsVisibilityServesAssetsAndRoutesDeepLinks() throws Exception {
        MainActivity main = home();
        // The Mine tab holds the help item that opens the web app.
        main.findViewById(R.id.main_tab2).performClick();
        idle(500);
        main.findViewById(R.id.item_help).performClick();
        idle(1000);
        ActivityController<WebAppActivity> controller = start(WebAppActivity.class);
        WebAppActivity app = controller.get();
        WebView view = app.webView;
        WebViewClient client = shadowOf(view).getWebViewClient();
        String help = server + "/pages/help.html";
        assertEquals(help, shadowOf(view).getLastLoadedUrl());
        show(view, help);
        assertEquals("使用帮助", app.titleBar.getTitle());
        // Once the page has finished, the loading view is hidden.
        assertEquals(View.GONE, app.loadingView.getVisibility());

        // The page's command through the JS bridge is answered through window.cmdCallback with the real history.
        assertEquals("{\"index\":0,\"list\":[\"" + help + "\"]}", askHistory(view).get("data").toString());
        // A query after the hash travels in Base64.
        show(view, help + "#/list?id=5");
        // After the second show the list holds two entries, and index 1 points at the newer one.
        assertEquals("{\"index\":1,\"list\":[\"" + help + "\",\"" + help + "#/list?aWQ9NQ==\"]}", askHistory(view).get("data").toString());

        // Paused the page hears it is hidden, resumed that it is visible again.
        controller.pause();
        idle(100);
        // The JS bridge's last reply after pause carries data.isVisible false.
        assertFalse(lastCallback(view).getAsJsonObject("data").get("isVisible").getAsBoolean());
        controller.resume();
        idle(300);
        assertTrue(lastCallback(view).getAsJsonObject("data").get("isVisible").getAsBoolean());

        // The interceptor answers the app script with a JavaScript response whose body refers to
        // cmdCallback.
        WebResourceResponse asset = client.shouldInterceptRequest(view, server + "/app/app.js");
        assertEquals("application/javascript", asset.getMimeType());
        assertTrue(new String(asset.getData().readAllBytes(), "UTF-8").contains("cmdCallback"));

        assertTrue(client.shouldOverrideUrlLoading(view, "tcsq://service?action=toast&param=" + Uri.encode("{\"text\":\"来自网页\"}")));
        idle(100);
        assertEquals("来自网页", toast());
        // Ends the activity's lifecycle so it does not linger into later tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void onlyAFailingPageItselfShowsTheErrorPagesAndAPickedFileReachesThePage() throws Exception {
        String missing = server + "/pages/missing.html";
        WebAppActivity app = launch(WebAppActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebAppActivity.class).putExtra("url", missing));
        // A 404 for an image on the page leaves the page loaded; only errors for the page itself
        // switch it.
        httpError(app.webView, server + "/img/missing.gif", 404);
        assertEquals(missing, shadowOf(app.webView).getLastLoadedUrl());
        httpError(app.webView, missing, 404);
        // A 404 for the page itself loads the bundled 404 page.
        assertEquals("file:///android_asset/html/404/index.html", shadowOf(app.webView).getLastLoadedUrl());
        httpError(app.webView, missing, 500);
        // Other statuses, such as 500, load the generic error page with the failed address encoded
        // in its url parameter.
        assertEquals("file:///android_asset/html/error/index.html?url=" + Uri.encode(missing), shadowOf(app.webView).getLastLoadedUrl());

        // The page's file input: the picked file goes back to it.
        Uri[][] chosen = new Uri[1][];
        // True means the app takes the file request; the one-slot array lets the lambda record the
        // chosen URIs.
        assertTrue(shadowOf(app.webView).getWebChromeClient().onShowFileChooser(app.webView, uris -> chosen[0] = uris, null));
        Intent picker = shadowOf(app).getNextStartedActivityForResult().intent;
        // The picker's result, delivered through the activity, reaches the callback as the single
        // chosen file.
        shadowOf(app).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(Uri.parse("content://media/1"), chosen[0][0]);
    }

    @Test
    public void theWebAppRefusesMixedContentAndLocationAndServesItsCachedFiles() throws Exception {
        WebAppActivity app = launch(WebAppActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebAppActivity.class)
                .putExtra("url", server + "/pages/help.html"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, app.webView.getSettings().getMixedContentMode());
        boolean[] allowed = {true};
        shadowOf(app.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(server, (origin, allow, retain) -> allowed[0] = allow);
        // allowed starts true, so the prompt callback must actively deny location to the server's
        // origin.
        assertFalse(allowed[0]);

        File file = File.createTempFile("cached", ".png");
        Files.write(file.toPath(), "cached".getBytes("UTF-8"));
        CachedResource cached = new CachedResource();
        cached.path = file.getPath();
        // The file session maps uiweb addresses to cached files, and interception must serve the
        // file stored at the entry's path.
        app.webView.fileSession.resources.put("uiweb://img/a.png", cached);
        WebResourceResponse served = shadowOf(app.webView).getWebViewClient().shouldInterceptRequest(app.webView, "uiweb://img/a.png");
        assertEquals("cached", new String(served.getData().readAllBytes(), "UTF-8"));
    }

    /** The engine's report that the server answered the given address with an error status. */
    private static void httpError(WebView view, String url, int status) {
        // A dynamic proxy that answers every method with the parsed Uri, so only getUrl gives a
        // meaningful value.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebTest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        // The response has the given status code, with no headers and no body.
        shadowOf(view).getWebViewClient().onReceivedHttpError(view, request, new WebResourceResponse("text/plain", "UTF-8", status, "Error", null, null));
    }

    /** The page's getWebBackForwardList command through the JS bridge; returns the answer given to window.cmdCallback. */
    private static JsonObject askHistory(WebView view) throws Exception {
        ((JsBridge) shadowOf(view).getJavascriptInterface("app")).handleCmd(Uri.encode(
                "{\"operation\":\"getWebBackForwardList\",\"callback\":\"onHistory\",\"code\":0,\"data\":{},\"timestamp\":\"1\"}"));
        // Idles before reading the last evaluated script, where the bridge's reply appears.
        idle(100);
        JsonObject reply = lastCallback(view);
        // The reply's operation names the callback given in the request, here onHistory.
        assertEquals("onHistory", reply.get("operation").getAsString());
        return reply;
    }

    private static JsonObject lastCallback(WebView view) {
        String js = shadowOf(view).getLastEvaluatedJavascript();
        // The script must be a cmdCallback call; its reply sits URI-encoded between the first and
        // last single quote, and decoding that part gives the JSON object.
        assertTrue(js, js.startsWith("javascript: window.cmdCallback"));
        return new JsonParser().parse(Uri.decode(js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\'')))).getAsJsonObject();
    }
}
