package com.drametor.tishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;
import app.core.main.fragment.MineFragment;
import app.home.main.MainFragment;
import app.media.TranscribeHelper;
import com.drametor.tishi.activity.MainActivity;
import com.drametor.tishi.activity.WebkitActivity;
import com.drametor.tishi.webapp.WebAppActivity;
import java.io.File;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Share list, poster and contact dialogs, home banner, deep-link actions. */
public class ShareBannerActionsTest extends AppTestCase {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static View dialog() {
        // Throws if no dialog has been shown yet.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The intent the app started last (or fails), taken off the queue. */
    private static Intent started() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // Clearing the rest of the queue means the next call sees only intents started after this
        // one.
        shadowOf(app()).clearNextStartedActivities();
        return intent;
    }

    @Test
    public void shareIconOpensTheServersListAndARowRunsItsAction() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.iv_create).performClick();
        // A guest tapping the share icon is asked to sign in first.
        assertEquals("请先登录", toast());
        signIn();
        main.findViewById(R.id.iv_create).performClick();
        idle(1000);
        // The sheet's rows come from the server; two of them are checked by their text.
        assertTrue(texts(dialog()), texts(dialog()).contains("微信好友") && texts(dialog()).contains("朋友圈"));
        assertTrue(((View) findText(dialog(), "复制链接").getParent()).performClick());
        // The copied link is built from the test server's address.
        assertEquals("分享链接：" + server + "/pages/share.html", toast());
    }

    private MainActivity mineTab() throws Exception {
        MainActivity main = home();
        signIn();
        main.findViewById(R.id.main_tab2).performClick();
        idle(1000);
        return main;
    }

    @Test
    public void posterIsSavedAsAnImageFile() throws Exception {
        // Storage permissions are granted up front so that saving the poster is not blocked.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = mineTab();
        main.findViewById(R.id.item_invite).performClick();
        idle(1000);
        dialog().findViewById(R.id.item_download).performClick();
        idle(100);
        assertTrue(clickText(dialog(), "确定"));
        idle(2000);
        assertEquals("已保存至相册", toast());
        // The saved poster is poster.png in the app's download directory and must not be empty.
        assertTrue(new File(App.app.getDownloadDir(), "poster.png").length() > 0);
    }

    @Test
    public void contactDialogShowsTheServersImage() throws Exception {
        MainActivity main = mineTab();
        main.findViewById(R.id.item_contact).performClick();
        idle(1500);
        assertNotNull(((ImageView) dialog().findViewById(R.id.qrcode)).getDrawable());
    }

    /** The banner's pager; its children are the pages' image views. */
    private static ViewPager banner(MainActivity main) {
        // The banner container's first child is the ViewPager.
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
    }

    @Test
    public void guestBannerShowsTheLocalItemOpeningHelpAndTheIndexCanHideWatermark() throws Exception {
        // An empty ad list plus a guest leaves one local banner page, which opens the help page.
        App.adList = new java.util.ArrayList<>();
        // The index flag isHiddenWatermark hides the watermark button.
        post("/test/setIndex", "{\"isHiddenWatermark\":true}");
        MainActivity main = home();
        assertEquals(View.GONE, main.findViewById(R.id.btn_watermark).getVisibility());
        assertEquals(1, banner(main).getAdapter().getCount());
        assertNotNull(((ImageView) banner(main).getChildAt(0)).getDrawable());
        // Clearing before the click makes started return the banner's intent.
        shadowOf(app()).clearNextStartedActivities();
        banner(main).getChildAt(0).performClick();
        Intent help = started();
        // Class name and url are joined into one string so that a failure shows both.
        assertEquals(WebAppActivity.class.getName() + " " + server + "/pages/help.html", help.getComponent().getClassName() + " " + help.getStringExtra("url"));
    }

    @Test
    public void bannerShowsTheServersAdsAndAClickOpensItsPage() throws Exception {
        MainActivity main = mineTab();
        main.findViewById(R.id.main_tab1).performClick();
        idle(1500);
        // A signed-in user gets the server's two ads, and the second page's image is loaded too.
        assertEquals(2, banner(main).getAdapter().getCount());
        assertNotNull(((ImageView) banner(main).getChildAt(1)).getDrawable());
        shadowOf(app()).clearNextStartedActivities();
        banner(main).getChildAt(0).performClick();
        Intent web = started();
        assertEquals(WebkitActivity.class.getName() + " " + server + "/pages/vip-guide.html", web.getComponent().getClassName() + " " + web.getStringExtra("url"));
    }

    private static boolean link(MainActivity main, String action, String param) {
        return TranscribeHelper.handleDeepLink(main, "tcsq://service?action=" + action + "&param=" + Uri.encode(param));
    }

    private static void assertOpens(MainActivity main, String action, Class<?> type, String url) {
        assertTrue(link(main, action, "{\"url\":\"" + url + "\"}"));
        Intent i = started();
        // The link must open the given screen class with exactly the given url extra.
        assertEquals(type.getName() + " " + url, i.getComponent().getClassName() + " " + i.getStringExtra("url"));
    }

    @Test
    public void eachDeepLinkActionDoesItsWork() throws Exception {
        MainActivity main = home();
        shadowOf(app()).clearNextStartedActivities();
        assertTrue(link(main, "toast", "{\"text\":\"你好\"}"));
        assertEquals("你好", toast());
        assertOpens(main, "html", WebkitActivity.class, "http://h/1");
        assertOpens(main, "adShow", WebkitActivity.class, "http://h/2");
        assertOpens(main, "html2", WebAppActivity.class, "http://h/3");
        // apkDownload starts an ACTION_VIEW intent on the given URL, not an app screen.
        assertTrue(link(main, "apkDownload", "{\"url\":\"http://h/app.apk\"}"));
        Intent i = started();
        assertEquals(Intent.ACTION_VIEW + " http://h/app.apk", i.getAction() + " " + i.getData());
        // Tab index 1 shows MineFragment, and "home" returns to MainFragment.
        assertTrue(link(main, "tab", "{\"index\":1}"));
        assertTrue(main.getCurrentFragment() instanceof MineFragment);
        assertTrue(link(main, "home", ""));
        assertTrue(main.getCurrentFragment() instanceof MainFragment);
        // the editor needs a signed-in user: a guest is asked to sign in
        assertTrue(link(main, "modify", "{\"text\":\"新台词\"}"));
        assertEquals("请先登录", toast());
        signIn();
        shadowOf(app()).clearNextStartedActivities();
        assertTrue(link(main, "modify", "{\"text\":\"新台词\"}"));
        Activity editor = next();
        idle(500);
        // The editor opened by "modify" shows the text that the link carried.
        assertTrue(texts(editor), texts(editor).contains("新台词"));
    }
}
