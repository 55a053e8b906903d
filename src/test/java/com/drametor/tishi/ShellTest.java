/*
 * Covers app start and the consent dialog, the home tabs and back-to-exit, a failed index load
 * with retry, a forced update, and the status bar colour of each screen. Tests read dialogs,
 * toasts and started intents from Robolectric shadows. One test blocks System.exit with a
 * temporary SecurityManager so the refusal path can be checked without ending the test JVM.
 * Another test reruns Application.onCreate to play the next start of the app.
 */
package com.drametor.tishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import app.core.main.fragment.MineFragment;
import app.home.main.MainFragment;
import com.drametor.tishi.activity.CreateActivity;
import com.drametor.tishi.activity.LoginActivity;
import com.drametor.tishi.activity.MainActivity;
import com.drametor.tishi.activity.PreviewActivity;
import com.drametor.tishi.activity.SettingActivity;
import com.drametor.tishi.activity.SplashActivity;
import com.drametor.tishi.activity.VipActivity;
import com.drametor.tishi.activity.WatermarkIndexActivity;
import com.drametor.tishi.activity.WebkitActivity;
import com.drametor.tishi.data.Const;
import com.drametor.tishi.webapp.WebAppActivity;
import com.tencent.mmkv.MMKV;
import java.security.Permission;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start and consent, home shell, status bars. */
public class ShellTest extends AppTestCase {
    private static View decor(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void consentDialogLinksThenAgreeStoresConsentAndOpensHome() throws Exception {
        launch(SplashActivity.class, null);
        idle(100);
        Dialog consent = ShadowDialog.getLatestDialog();
        // The consent dialog cannot be cancelled, so the user must agree or refuse.
        assertFalse(shadowOf(consent).isCancelable());
        TextView tip = findText(decor(consent), "《用户协议》");
        // The tip text carries ClickableSpans; the first one must open the user agreement at
        // Const.URL_SERVICE in WebkitActivity.
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class);
        links[0].onClick(tip);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebkitActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Const.URL_SERVICE, page.getStringExtra("url"));
        assertTrue(clickText(decor(consent), "同意"));
        idle(100);
        MainActivity main = (MainActivity) next();
        idle(1000);
        // Agreeing opens home, which shows the welcome script.
        assertTrue(texts(main), texts(main).contains("欢迎使用提词神器！"));
    }

    @Test
    public void refuseEndsTheAppAndStoresNothing() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, null);
        idle(100);
        // The value stays -1 if exit is never called; an array lets the anonymous class write to
        // it.
        int[] exitStatus = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // sees System.exit and stops it
            // Allowing every permission keeps other calls working, including the
            // setSecurityManager in the finally block.
            @Override public void checkPermission(Permission permission) { }
            // Records the status, then throws so the JVM does not stop.
            @Override public void checkExit(int status) { exitStatus[0] = status; throw new SecurityException(); }
        });
        try {
            clickText(decor(ShadowDialog.getLatestDialog()), "拒绝");
            idle(100);
        } catch (RuntimeException exited) {
        } finally {
            // The old manager is restored even when the exit is blocked.
            System.setSecurityManager(before);
        }
        // The refusal exits with status 0 and finishes the splash screen.
        assertEquals(0, exitStatus[0]);
        assertTrue(splash.isFinishing());
        // Reading with true as the default still gives true, so refusing did not store the consent
        // as given.
        assertTrue(MMKV.defaultMMKV().decodeBool("show_privacy1", true));
    }

    @Test
    public void nextRunReadsTheStoredConsentAndOpensHomeAfterASecond() throws Exception {
        home();
        signIn();
        String token = App.user.getToken();
        // Clearing the user before onCreate proves that onCreate reloads the user and the token
        // from storage.
        App.user = null;
        // Counting the shown dialogs first lets the end check that no new dialog, such as consent
        // again, appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        RuntimeEnvironment.getApplication().onCreate(); // the next run: the app reads its stored values anew
        assertEquals(token, App.user.getToken());
        long start = SystemClock.uptimeMillis();
        launch(SplashActivity.class, null);
        Intent home = null;
        // Polls in 50 ms steps, for up to 3 s, for the next started activity.
        while (home == null && SystemClock.uptimeMillis() - start < 3000) {
            idle(50);
            home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // At least 1000 ms passed, so the splash waited about a second before opening home.
        assertTrue(SystemClock.uptimeMillis() - start >= 1000);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void homeTabsCreateButtonAndBackToExit() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.main_tab2).performClick();
        idle(300);
        assertTrue(main.getCurrentFragment() instanceof MineFragment);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        // The first back from the Mine tab returns to the home tab and shows no toast.
        assertTrue(main.getCurrentFragment() instanceof MainFragment);
        assertEquals(0, ShadowToast.shownToastCount());
        main.dispatchKeyEvent(back);
        // On the home tab, back shows the exit hint.
        assertEquals("再按一次返回键退出提词神器", toast());
        main.dispatchKeyEvent(back); // within 4 s: to the background, no second toast
        assertEquals(1, ShadowToast.shownToastCount());
        idle(4100);
        // After 4.1 s the window has lapsed, so back shows the hint again and the toast count
        // reaches 2.
        main.dispatchKeyEvent(back);
        assertEquals(2, ShadowToast.shownToastCount());

        main.findViewById(R.id.main_tab_add).performClick();
        // A guest tapping the add button is told to sign in, and LoginActivity opens after the
        // wait.
        assertEquals("请先登录", toast());
        idle(600);
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void failedIndexShowsRetryAndRetryLoadsHome() throws Exception {
        post("/test/setIndex", "{\"latestApp\":5}"); // an index the app cannot read
        MainActivity main = home();
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(texts(decor(failed)), texts(decor(failed)).contains("加载失败，请重试"));
        // While the index is unreadable, home shows no scripts.
        assertFalse(texts(main).contains("欢迎使用提词神器！"));
        // The server is reset before the retry, so the retry reads a valid index.
        post("/test/reset", "{}");
        assertTrue(clickText(decor(failed), "重试"));
        idle(1500);
        assertTrue(texts(main), texts(main).contains("欢迎使用提词神器！"));
    }

    @Test
    public void forcedUpdateCannotBeDismissed() throws Exception {
        // A forced update whose desc is HTML; the dialog shows the bold text without its tags.
        post("/test/setIndex", "{\"latestApp\":{\"title\":\"发现新版本\",\"desc\":\"<b>修复问题</b>\","
                + "\"url\":\"" + server + "/pages/help.html\",\"force\":true}}");
        home();
        Dialog update = ShadowDialog.getLatestDialog();
        String shown = texts(decor(update));
        // A forced update offers "升级" but no "取消".
        assertTrue(shown, shown.contains("修复问题") && shown.contains("升级") && !shown.contains("取消"));
        // Back does not close the forced update dialog.
        update.onBackPressed();
        assertTrue(update.isShowing());
        assertTrue(clickText(decor(update), "升级"));
        idle(100);
        // "升级" starts an ACTION_VIEW intent for the update url.
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // After the click a different dialog is showing, so the user is still not let back into
        // the app.
        assertTrue(ShadowDialog.getLatestDialog() != update && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void everyScreenColoursItsStatusBar() throws Exception {
        MainActivity main = home();
        // Every listed screen is expected to use the brand colour R.color.main for its status bar.
        int brand = main.getColor(R.color.main);
        // WebkitActivity and WebAppActivity are given a url to load.
        Intent page = new Intent().putExtra("url", server + "/pages/help.html");
        Activity[] screens = {main, launch(LoginActivity.class, null), launch(SettingActivity.class, null),
                launch(CreateActivity.class, null), launch(VipActivity.class, null),
                launch(WatermarkIndexActivity.class, null), launch(WebkitActivity.class, page),
                launch(WebAppActivity.class, page)};
        for (Activity screen : screens) {
            String name = screen.getClass().getSimpleName();
            assertEquals(name, brand, screen.getWindow().getStatusBarColor());
            int light = screen instanceof WebAppActivity ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0; // its own choice
            // Masks out just the light-status-bar flag; only WebAppActivity may set it.
            assertEquals(name, light, screen.getWindow().getDecorView().getSystemUiVisibility()
                    & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        PreviewActivity preview = launch(PreviewActivity.class, null);
        // The prompter screen instead colours its status bar with its theme background.
        int theme = ((ColorDrawable) preview.findViewById(R.id.root_container).getBackground()).getColor();
        assertEquals(theme, preview.getWindow().getStatusBarColor());
    }
}
