/*
 * Checks the floating prompter windows the app adds through the window manager: the portrait float
 * tagged "shuping", the landscape float "hengping", the "icon" left when the float is hidden, and
 * the "setting" panel. Tests find these windows by tag in Robolectric's window manager shadow.
 * Each test first sets the overlay permission, then opens the float from the home screen. It
 * checks both the views and the values kept in AppConfig.getCacheConfig(). The tests cover play
 * and scroll, mirroring, camera shortcuts, the resize handle, switching orientation, hide and
 * restore, the permission prompt, the VIP gate and the settings panel.
 */
package com.drametor.tishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import androidx.core.graphics.ColorUtils;
import app.toast.DensityUtils;
import com.drametor.tishi.activity.MainActivity;
import com.drametor.tishi.activity.VipActivity;
import com.drametor.tishi.bean.TichiItem;
import com.drametor.tishi.data.AppConfig;
import com.drametor.tishi.view.PreviewTiChiView;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating prompter and its settings panel, from the home screen's "悬浮提词" button. */
public class FloatPrompterTest extends AppTestCase {
    /**
     * Used both for system services and for reading which activity the app asked to start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the first added window whose tag equals the given one, or null. Tests use null to
     * prove a window was closed.
     */
    private View floatWindow(String tag) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (tag.equals(view.getTag())) return view;
        }
        return null;
    }

    /** A script kept on the device before the first launch (the welcome script goes ahead of it). */
    private static void keepScript(String title, boolean isDefault) {
        // The one-item list overwrites whatever was stored under "list", so only one kept script
        // can be set up per test.
        TichiItem item = TichiItem.createByTitle(title + "的内容");
        item.setTitle(title);
        item.setDefault(isDefault);
        MMKV.defaultMMKV().encode("list", new Gson().toJson(Collections.singletonList(item)));
    }

    /**
     * Down time and event time are both now and metaState is 0. The coordinates are local to the
     * view the event is dispatched to.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private View floatWelcome(MainActivity main) throws Exception {
        // The click and the wait come before the lookup, so the portrait window has been added by
        // the time floatWindow searches.
        assertTrue(clickText(main.getWindow().getDecorView(), "悬浮提词"));
        idle(500);
        View window = floatWindow("shuping");
        assertNotNull("no portrait float", window);
        return window;
    }

    @Test
    public void guestFloatsTheWelcomeScriptAndWorksTheWindow() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        View window = floatWelcome(home());
        PreviewTiChiView card = window.findViewById(R.id.card);
        assertEquals("欢迎使用提词神器！", card.getTichiItem().getTitle());
        // A tap starts playback and a second tap stops it.
        card.performClick();
        idle(5000); // 3 s countdown, then it scrolls
        assertTrue(card.isPlaying());
        assertTrue("no scroll", card.getScrollPercent() > 0);
        card.performClick();
        assertFalse(card.isPlaying());

        // This button toggles mirroring, and one click leaves mirror set in the stored config.
        window.findViewById(R.id.iv_play).performClick();
        assertTrue(AppConfig.getCacheConfig().isMirror());

        window.findViewById(R.id.iv_camera).performClick();
        ViewGroup apps = window.findViewById(R.id.app_container);
        assertEquals(View.VISIBLE, ((View) apps.getParent()).getVisibility());
        assertEquals(9, apps.getChildCount()); // five shortcuts, four spacers
        // The first shortcut asks for video capture. The third one cannot be opened here, so it
        // toasts "打开失败".
        apps.getChildAt(0).performClick();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(app).getNextStartedActivity().getAction());
        apps.getChildAt(2).performClick();
        assertEquals("打开失败", toast());

        // The size is read before the drag so the deltas can be checked against it.
        int width = App.appConfig.getFloatWidth();
        int height = App.appConfig.getFloatHeight();
        View handle = window.findViewById(R.id.ivScale);
        // Traced through ScaleImage: DOWN at (200, 200) then MOVE to (170, 240) reports -30 and
        // +40, so the stored width shrinks by 30 and the height grows by 40.
        touch(handle, MotionEvent.ACTION_DOWN, 200, 200);
        touch(handle, MotionEvent.ACTION_MOVE, 170, 240);
        assertEquals(width - 30, AppConfig.getCacheConfig().getFloatWidth());
        assertEquals(height + 40, AppConfig.getCacheConfig().getFloatHeight());

        // Switching orientation removes the portrait window and adds a landscape one, and the
        // landscape flag is stored.
        window.findViewById(R.id.iv_screen_switch).performClick();
        idle(100);
        assertNull(floatWindow("shuping"));
        assertTrue(AppConfig.getCacheConfig().isHengPing());
        window = floatWindow("hengping");
        // Hiding leaves only the icon window. Tapping the icon removes it and brings back the
        // landscape float with the same script.
        window.findViewById(R.id.iv_hide).performClick();
        idle(100);
        assertNull(floatWindow("hengping"));
        View icon = floatWindow("icon");
        assertEquals(View.GONE, icon.getVisibility()); // shown only while the app is in the background
        icon.findViewById(R.id.iv_icon).performClick();
        idle(100);
        assertNull(floatWindow("icon"));
        window = floatWindow("hengping");
        assertEquals("欢迎使用提词神器！", ((PreviewTiChiView) window.findViewById(R.id.card)).getTichiItem().getTitle());
        // Closing takes effect without any wait.
        window.findViewById(R.id.ivClose).performClick();
        assertNull(floatWindow("hengping"));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aFirstDragBelowTheLeastHeightKeepsTheDefaultHeight() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        DensityUtils.screenHeight = 0; // a fresh process reads this screen's height
        View handle = floatWelcome(home()).findViewById(R.id.ivScale);
        // 35% of a 360 px width is 126, and 15% of 800 is 120.
        assertEquals(126, App.appConfig.getFloatHeight()); // 35% of the width; the least is 15% of 800
        touch(handle, MotionEvent.ACTION_DOWN, 200, 200);
        // A 10 px drag upward would give 116, below the least of 120. The height then stays at 126
        // rather than being clamped to 120.
        touch(handle, MotionEvent.ACTION_MOVE, 200, 190);
        assertEquals(126, AppConfig.getCacheConfig().getFloatHeight());
        // lastY is already 190, so this move is +40 and the height becomes 166. The refused step
        // is not carried over.
        touch(handle, MotionEvent.ACTION_MOVE, 200, 230);
        assertEquals(166, AppConfig.getCacheConfig().getFloatHeight());
    }

    @Test
    public void withoutOverlayPermissionTheUserIsAskedUntilAllowed() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = home();
        App.appIndex = null; // the float waits for the app index
        assertTrue(clickText(main.getWindow().getDecorView(), "悬浮提词"));
        idle(100);
        assertNull(floatWindow("shuping"));
        // The user first declines and then allows. After each return from the system setting, the
        // resume decides whether the float opens.
        for (boolean allowed : new boolean[] {false, true}) {
            assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去开启"));
            idle(100);
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
            ShadowSettings.setCanDrawOverlays(allowed); // the user comes back from the system setting
            new Instrumentation().callActivityOnResume(main);
            idle(500);
            if (!allowed) {
                assertEquals("开启悬浮窗权限失败", toast());
                assertNull(floatWindow("shuping"));
                // After a refusal the button has to be pressed again to get the prompt back.
                assertTrue(clickText(main.getWindow().getDecorView(), "悬浮提词"));
                idle(100);
            }
        }
        assertNotNull(floatWindow("shuping"));
    }

    @Test
    public void aSignedInUserWhoIsNotVipGetsTheServersDialogAndTheVipPage() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // The kept script is not the default, and it must still appear in the list once the user
        // has signed in.
        keepScript("我的台词", false);
        MainActivity main = home();
        signIn();
        idle(1000);
        assertTrue(texts(main), texts(main).contains("我的台词"));
        assertTrue(clickText(main.getWindow().getDecorView(), "悬浮提词"));
        idle(1000);
        // For a signed-in user who is not a VIP, the float is refused with the server's dialog,
        // and no window is added.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog), texts(dialog).contains("悬浮提词是会员功能"));
        assertTrue(clickText(dialog, "去开通"));
        idle(100);
        assertTrue(next() instanceof VipActivity);
        assertNull(floatWindow("shuping"));
    }

    @Test
    public void settingsPanelChangesTheWindowAndKeepsEachValue() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // The kept script is marked as default, and it is the one the panel later switches to.
        keepScript("第二段", true);
        View window = floatWelcome(home());
        PreviewTiChiView card = window.findViewById(R.id.card);
        View content = window.findViewById(R.id.rlContent);
        window.findViewById(R.id.iv_setting).performClick();
        idle(100);
        View panel = floatWindow("setting");

        panel.findViewById(R.id.iv_color).performClick();
        ViewGroup colors = panel.findViewById(R.id.color_container);
        // Child index 3 is the fourth colour, and it is stored as theme index 3.
        colors.getChildAt(3).performClick();
        assertEquals(3, AppConfig.getCacheConfig().getThemeIndex());
        int theme = AppConfig.themes.get(3).bgColor;

        ((SeekBar) panel.findViewById(R.id.bar_bg)).setProgress(80);
        assertEquals(80, AppConfig.getCacheConfig().getBgAlpha());
        // 80% alpha is 80 * 255 / 100 = 204 in integer division. The content background becomes
        // the theme colour with that alpha.
        assertEquals(ColorUtils.setAlphaComponent(theme, 80 * 255 / 100), ((ColorDrawable) content.getBackground()).getColor());
        ((SeekBar) panel.findViewById(R.id.bar_font_size)).setProgress(20);
        // Each bar's progress is an offset from its minimum, so a text size of 20 means
        // sFontSizeMin + 20.
        assertEquals(AppConfig.sFontSizeMin + 20, AppConfig.getCacheConfig().getTextSize());
        ((SeekBar) panel.findViewById(R.id.bar_speed)).setProgress(100);
        assertEquals(AppConfig.speedMin + 100, AppConfig.getCacheConfig().getSpeed());

        // reading progress: a tap in the middle of the bar seeks; the scroll then moves the bar on
        SeekBar progress = panel.findViewById(R.id.bar_yuedu);
        touch(progress, MotionEvent.ACTION_DOWN, progress.getWidth() / 2f, 5);
        touch(progress, MotionEvent.ACTION_UP, progress.getWidth() / 2f, 5);
        int seeked = card.getScrollPercent();
        // The thumb position depends on the bar's layout, so the seek is checked against a window
        // of 40 to 60 rather than an exact 50.
        assertTrue("seek to " + seeked, seeked >= 40 && seeked <= 60);
        card.performClick();
        idle(1000);
        assertTrue(card.getScrollPercent() > seeked);
        // While playing, the reading bar follows the scroll exactly.
        assertEquals(card.getScrollPercent(), progress.getProgress());

        panel.findViewById(R.id.tab_taici).performClick();
        idle(100);
        // Clicking the first "切换" entry moves the card to the kept script.
        assertTrue(clickText(panel, "切换"));
        assertEquals("第二段", card.getTichiItem().getTitle());
        panel.findViewById(R.id.iv_close).performClick();
        assertNull(floatWindow("setting"));
        window.findViewById(R.id.iv_hide).performClick(); // the float comes back with the script it switched to
        floatWindow("icon").findViewById(R.id.iv_icon).performClick();
        assertEquals("第二段", ((PreviewTiChiView) floatWindow("shuping").findViewById(R.id.card)).getTichiItem().getTitle());
    }
}
