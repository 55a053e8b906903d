/*
 * Drives the prompter screen that opens from the home screen's "提词板" button, using Robolectric. It
 * checks play, pause and reset, the settings menu, switching orientation, and that the settings
 * survive a reopen. The single test runs all of this as one sequence on shared app state, so each
 * later step depends on the earlier ones. The menu changes made on the first screen are exactly
 * what the reopened screen must show. restarted follows the same ActivityController across the
 * recreation that an orientation button causes.
 */
package com.drametor.tishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import com.drametor.tishi.activity.MainActivity;
import com.drametor.tishi.activity.PreviewActivity;
import com.drametor.tishi.data.AppConfig;
import com.drametor.tishi.view.PreviewTiChiView;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/** The full-screen prompter from the home screen's "提词板" button. */
public class PreviewTest extends AppTestCase {

    /** The screen that an orientation button's restart made. */
    private static PreviewActivity restarted(PreviewActivity old) throws Exception {
        idle(500);
        // The shadow of the old activity keeps its ActivityController in the private "controller"
        // field. After a recreation that controller returns the new instance, so reading it by
        // reflection gives the restarted screen.
        ActivityController<PreviewActivity> controller = ReflectionHelpers.getField(Shadow.extract(old), "controller");
        // A restart must produce a new instance; getting the same object back would mean the
        // button did not recreate the screen.
        assertNotSame(old, controller.get());
        return controller.get();
    }

    private static String text(PreviewActivity screen, int id) {
        // Reads the value label next to a seek bar, so it can be compared with that bar's minimum
        // plus its progress.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void welcomeScriptPlaysFullScreenAndTheMenuSettingsAreKept() throws Exception {
        MainActivity main = home();
        assertTrue(clickText(main.getWindow().getDecorView(), "提词板"));
        idle(500);
        PreviewActivity preview = (PreviewActivity) next();
        idle(500);
        PreviewTiChiView prompter = preview.findViewById(R.id.tichi_view);
        // A guest starts on the welcome script.
        assertEquals("欢迎使用提词神器！", prompter.getTichiItem().getTitle());
        View left = preview.findViewById(R.id.left_container);
        // The left container toggles playback. The three clicks start it, pause it and resume it,
        // as the checks after each click show.
        left.performClick();
        idle(5000); // 3 s countdown, then it scrolls
        int percent = prompter.getScrollPercent();
        assertTrue("no scroll", percent > 0);
        left.performClick();
        idle(1000);
        // An unchanged percent after a second of waiting shows that the pause held the position.
        assertEquals(percent, prompter.getScrollPercent());
        left.performClick();
        idle(1000);
        assertTrue(prompter.getScrollPercent() > percent);
        preview.findViewById(R.id.right_container).performClick();
        // The right container resets the scroll to 0 at once, with no wait before the check.
        assertEquals(0, prompter.getScrollPercent());

        preview.findViewById(R.id.iv_setting).performClick();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.menu_container).getVisibility());
        ((ViewGroup) preview.findViewById(R.id.color_container)).getChildAt(2).performClick();
        // Choosing the child at index 2 must paint the root background with the bgColor of
        // AppConfig.themes entry 2.
        int theme = AppConfig.themes.get(2).bgColor;
        assertEquals(theme, ((ColorDrawable) preview.findViewById(R.id.root_container).getBackground()).getColor());
        ((SeekBar) preview.findViewById(R.id.bar_font_size)).setProgress(30);
        // The label shows the minimum plus the progress, so progress 30 reads as sFontSizeMin +
        // 30; the speed label at progress 40 follows the same rule.
        assertEquals(String.valueOf(AppConfig.sFontSizeMin + 30), text(preview, R.id.tv_font_size));
        preview.findViewById(R.id.cb_mirror).performClick();
        ((SeekBar) preview.findViewById(R.id.bar_speed)).setProgress(40);
        assertEquals(String.valueOf(AppConfig.speedMin + 40), text(preview, R.id.tv_speed));
        ((SeekBar) preview.findViewById(R.id.bar_count_time)).setProgress(5);

        assertTrue(preview.onKeyDown(KeyEvent.KEYCODE_BACK, null)); // back closes the menu first
        idle(1000);
        // After back, the menu is GONE, not just INVISIBLE.
        assertEquals(View.GONE, preview.findViewById(R.id.menu_container).getVisibility());
        preview.findViewById(R.id.tv_hengping_mode).performClick();
        // The landscape button recreates the screen, and restarted returns the new instance with
        // the requested orientation.
        PreviewActivity landscape = restarted(preview);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.getRequestedOrientation());
        landscape.findViewById(R.id.tv_shuping_mode).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, restarted(landscape).getRequestedOrientation());

        // the screen opened again shows every setting as it was left
        assertTrue(clickText(main.getWindow().getDecorView(), "提词板"));
        PreviewActivity again = (PreviewActivity) next();
        idle(500);
        // The reopened screen must show the theme colour, font size, mirror, speed and countdown
        // progress chosen on the first screen.
        assertEquals(theme, ((ColorDrawable) again.findViewById(R.id.root_container).getBackground()).getColor());
        assertEquals(30, ((SeekBar) again.findViewById(R.id.bar_font_size)).getProgress());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_mirror)).isChecked());
        assertEquals(40, ((SeekBar) again.findViewById(R.id.bar_speed)).getProgress());
        assertEquals(5, ((SeekBar) again.findViewById(R.id.bar_count_time)).getProgress());
        again.findViewById(R.id.left_container).performClick();
        // Starting playback right away uses the kept countdown progress of 5 as its countdown
        // value.
        assertEquals(5, ((PreviewTiChiView) again.findViewById(R.id.tichi_view)).getCountDown());
    }
}
