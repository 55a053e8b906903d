/*
 * Exercises WeChat sign-in through LoginActivity and WXEntryActivity, the Mine tab for guests and
 * members, and the settings screen's cache size, cleaning and log-out. mineTab stores the home
 * activity in the main field, which later steps use to switch tabs and to check home after
 * log-out. Tests that read main must therefore call mineTab first. started and assertStarts read
 * the next intent from Robolectric's shadow application. cacheFile writes zero-filled files into
 * the external cache directory so the settings screen shows a known size.
 */
package com.drametor.tishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import app.http.ApiClientFactory;
import app.http.api.ApiService;
import app.home.main.MainFragment;
import app.ui.dialog.KefuDialog;
import app.ui.dialog.PosterDialog;
import app.ui.dialog.ShareDialog;
import com.drametor.tishi.activity.LoginActivity;
import com.drametor.tishi.activity.MainActivity;
import com.drametor.tishi.activity.SettingActivity;
import com.drametor.tishi.activity.VipActivity;
import com.drametor.tishi.activity.WebkitActivity;
import com.drametor.tishi.data.User;
import com.drametor.tishi.webapp.WebAppActivity;
import com.drametor.tishi.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** WeChat sign-in and user refresh, the Mine tab, settings: cache and log-out. */
public class SignInMineSettingsTest extends AppTestCase {
    /**
     * Set by mineTab; it stays null in tests that never call it.
     */
    private MainActivity main;

    /** Home, then tab 2; returns the Mine tab's view. */
    private View mineTab() throws Exception {
        main = home();
        main.findViewById(R.id.main_tab2).performClick();
        idle(500);
        return main.getCurrentFragment().getView();
    }

    private static Intent started() {
        // Returns null when nothing has been started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the item (when given) and checks the screen started; returns its "url". */
    private static String assertStarts(View item, Class<?> type) {
        // Passing null skips the click, to check a screen that an earlier action started.
        if (item != null) item.performClick();
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    /** Adds a file to the cache; the first one empties it (external storage outlives a test). */
    private static void cacheFile(String name, int bytes, boolean first) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalCacheDir();
        // Deletes only the top-level entries; File.delete fails on a directory that still has
        // content.
        if (first) for (File old : dir.listFiles()) old.delete();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void signInNeedsTheAgreementThenMineShowsTheUserAndRefreshesVip() throws Exception {
        View mine = mineTab();
        mine.findViewById(R.id.user_login).performClick();
        LoginActivity login = (LoginActivity) next();
        login.findViewById(R.id.button).performClick();
        assertEquals("请仔细阅读《用户协议》、《隐私政策》，同意后才能继续登录", toast());
        // Without the agreement checkbox ticked, a toast appears and no screen starts.
        assertNull(started());
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        login.findViewById(R.id.button).performClick();
        next(); // WeChat answers to WXEntryActivity
        idle(2000);
        assertTrue(login.isFinishing());
        // Signing in also caches the user with the same token as App.user.
        assertEquals(App.user.getToken(), User.getCacheUser().getToken());
        assertFalse(App.adList.isEmpty()); // refreshUser copied the banner ads
        String shown = texts(mine);
        // A new user shows as a plain user with no membership.
        assertTrue(shown, shown.contains(App.user.getName()) && shown.contains("普通用户") && shown.contains("未开通会员"));

        // Orders vipId 2 through the API directly, then tells the test server the order is paid.
        JsonObject order = new Gson().fromJson("{\"vip\":{\"vipId\":2}}", JsonObject.class);
        ApiClientFactory.getService(ApiService.class).pay(order).blockingFirst();
        post("/test/markPaid", "{}");
        // Switching away and back reloads the Mine tab with the new membership.
        main.findViewById(R.id.main_tab1).performClick();
        main.findViewById(R.id.main_tab2).performClick();
        idle(1500);
        shown = texts(mine);
        assertTrue(shown, shown.contains("年度会员") && shown.contains("会员有效期内") && shown.contains("续费"));
        // The refresh also updates the cached user's vipType.
        assertEquals("年度会员", User.getCacheUser().getVipType());
    }

    @Test
    public void aRefusedWeChatAnswerSignsNobodyIn() throws Exception {
        home();
        // The cancelled answer is put into a Bundle through toBundle and handed to WXEntryActivity
        // as its extras.
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = BaseResp.ERR_USER_CANCEL;
        Bundle extras = new Bundle();
        refused.toBundle(extras);
        Activity entry = launch(WXEntryActivity.class, new Intent().putExtras(extras));
        idle(500);
        assertEquals("登录失败", toast());
        assertTrue(entry.isFinishing());
        // A refused answer leaves App.user null and finishes the entry screen.
        assertNull(App.user);
    }

    @Test
    public void mineItemsOpenWhatTheyName() throws Exception {
        View mine = mineTab();
        signIn();
        idle(500);
        assertStarts(mine.findViewById(R.id.user_btn_vip), VipActivity.class);
        assertStarts(mine.findViewById(R.id.item_setting), SettingActivity.class);
        // The help item opens WebAppActivity with the index's help url.
        assertEquals(App.appIndex.getHelpUrl(), assertStarts(mine.findViewById(R.id.item_help), WebAppActivity.class));
        mine.findViewById(R.id.item_contact).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof KefuDialog);
        mine.findViewById(R.id.item_invite).performClick();
        idle(1500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PosterDialog);
        mine.findViewById(R.id.item_share).performClick();
        idle(1500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void guestItemsAskForSignIn() throws Exception {
        View mine = mineTab();
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Each of the three items gives a guest the sign-in toast and then LoginActivity after the
        // wait.
        for (int item : new int[] {R.id.item_contact, R.id.item_invite, R.id.item_share}) {
            mine.findViewById(item).performClick();
            assertEquals("请先登录", toast());
            idle(600);
            assertStarts(null, LoginActivity.class);
        }
        // No dialog was shown for any of them.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void settingsShowTheCacheSizeClearItAndLogOut() throws Exception {
        // With external storage mounted, the cache size reads the external cache directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View mine = mineTab();
        signIn();
        // 300 * 1024 = 307200 bytes, which is 307200 / 1024 = 300, so the screen shows "300.00 K".
        cacheFile("a.bin", 300 * 1024, true);
        mine.findViewById(R.id.item_setting).performClick();
        SettingActivity settings = (SettingActivity) next();
        idle(300);
        TextView size = settings.findViewById(R.id.tv_size);
        assertEquals("300.00 K", size.getText().toString());
        settings.findViewById(R.id.item_cache).performClick();
        idle(500);
        // An emptied cache shows "0.00 M", a toast confirms it, and the directory holds no files.
        assertEquals("0.00 M", size.getText().toString());
        assertEquals("清理完成", toast());
        assertEquals(0, RuntimeEnvironment.getApplication().getExternalCacheDir().list().length);

        settings.findViewById(R.id.item_logout).performClick();
        // Logging out needs confirming with "退出".
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出"));
        idle(500);
        // Logging out clears both the in-memory and the cached user, closes settings and returns
        // home to the default script.
        assertNull(App.user);
        assertNull(User.getCacheUser());
        assertTrue(settings.isFinishing());
        assertTrue(main.getCurrentFragment() instanceof MainFragment);
        assertTrue(texts(main), texts(main).contains("欢迎使用提词神器！"));
    }

    @Test
    public void guestSettingsTermsVersionAndCacheSizeUnits() throws Exception {
        home();
        cacheFile("small.bin", 100, true);
        Activity guest = launch(SettingActivity.class, null);
        idle(300);
        // 100 bytes is under 1024, so it shows in bytes as "100.00 B".
        assertEquals("100.00 B", ((TextView) guest.findViewById(R.id.tv_size)).getText().toString());
        // A guest does not see the logout item.
        assertEquals(View.GONE, guest.findViewById(R.id.item_logout).getVisibility());
        guest.findViewById(R.id.item_ver).performClick();
        assertEquals("已是最新版本", toast());
        assertEquals(server + "/pages/terms.html", assertStarts(guest.findViewById(R.id.item_service), WebkitActivity.class));
        // first is false, so small.bin stays. The total is 1572864 - 100 + 100 = 1572864 bytes,
        // which is 1.5 * 1048576, so the screen shows "1.50 M".
        cacheFile("big.bin", 1572864 - 100, false);
        Activity again = launch(SettingActivity.class, null);
        idle(300);
        assertEquals("1.50 M", ((TextView) again.findViewById(R.id.tv_size)).getText().toString());
    }
}
