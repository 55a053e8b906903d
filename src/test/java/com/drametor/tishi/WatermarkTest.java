/*
 * Tests the watermark screen: a pasted share link goes through the result page's player, and the
 * video is saved to both the app's download folder and the gallery. index opens the screen as a
 * signed-in user, and submit puts a link on the clipboard, pastes it and submits it. download
 * grants storage permissions, registers free space, routes the gallery insert into an in-memory
 * stream, and then taps download. The main test compares the bytes served at the player's address
 * with both saved copies. The other tests cover cancelling a slow download and refusing blank or
 * scheme-less links.
 */
package com.drametor.tishi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import app.util.AndroidUtils;
import com.drametor.tishi.activity.MainActivity;
import com.drametor.tishi.activity.WatermarkResultActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

public class WatermarkTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects whatever the app writes to the gallery entry that download registers, so it can be
     * compared with the served bytes.
     */
    private final ByteArrayOutputStream gallery = new ByteArrayOutputStream();

    /** Signed in, the watermark screen from the home header. */
    private Activity index() throws Exception {
        MainActivity main = home();
        signIn();
        main.findViewById(R.id.btn_watermark).performClick();
        return next();
    }

    /** Pastes the link on the watermark screen and submits it. */
    private void submit(String link) throws Exception {
        Activity index = index();
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", link));
        index.findViewById(R.id.tv_paste).performClick();
        assertEquals(link, ((EditText) index.findViewById(R.id.et)).getText().toString());
        // Once the field holds text, the clear button must be visible.
        assertEquals(View.VISIBLE, index.findViewById(R.id.tv_clear).getVisibility());
        index.findViewById(R.id.btn).performClick();
        idle(1500);
    }

    /** Prepares the device for a download: permission, free space, and a gallery entry that keeps its bytes. */
    private void download(WatermarkResultActivity result) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AndroidUtils.STORAGE_PERMISSIONS);
        // 100000 blocks, with 50000 free and available, for the download folder, so a free-space
        // check finds room.
        ShadowStatFs.registerStats(App.instance.getDownloadDir(), 100_000, 50_000, 50_000);
        ShadowContentResolver resolver = shadowOf(result.getContentResolver());
        resolver.setNextDatabaseIdForInserts(0);
        // Robolectric's resolver increments the id before each insert, so starting from 0 the
        // gallery insert gets id 1, the URI this stream is registered under.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), gallery);
        result.downloadButton.performClick();
    }

    @Test
    public void pastedLinkIsParsedPlayedAndDownloadedToTheGallery() throws Exception {
        // Words before the address must not stop the link from being accepted.
        submit("看看 https://v.example.com/s/abc");
        WatermarkResultActivity result = (WatermarkResultActivity) next();
        String url = result.videoPlayer.jzDataSource.getCurrentUrl().toString();
        // The player must point at the server's video path, so the same bytes can be fetched
        // directly below.
        assertTrue(url, url.startsWith(server + "/video/"));
        byte[] served;
        // Read once before downloading, as the reference for both saved copies.
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        download(result);
        // Up to 40 rounds of 250 ms, about 10 seconds, waiting for the saved toast.
        for (int i = 0; i < 40 && !"视频已保存到相册".equals(toast()); i++) idle(250);
        assertEquals("视频已保存到相册", toast());
        File[] files = App.instance.getDownloadDir().listFiles();
        // Exactly one file, so files[0] is the downloaded video.
        assertEquals(1, files.length);
        assertArrayEquals(served, Files.readAllBytes(files[0].toPath()));
        assertArrayEquals(served, gallery.toByteArray());
        // After the success toast, the result page closes by itself.
        idle(1200);
        assertTrue(result.isFinishing());
    }

    @Test
    public void cancellingTheDownloadStopsIt() throws Exception {
        // The slow address leaves time to cancel before the download ends.
        submit("https://v.example.com/s/slow");
        WatermarkResultActivity result = (WatermarkResultActivity) next();
        download(result);
        // The latest dialog is the download progress opened by the tap inside download.
        Dialog hud = ShadowDialog.getLatestDialog();
        hud.cancel();
        idle(3000);
        assertFalse(hud.isShowing());
        // After cancelling there is no success toast, and the page stays open.
        assertFalse("视频已保存到相册".equals(toast()));
        assertFalse(result.isFinishing());
    }

    @Test
    public void blankOrNonHttpLinksAreRefused() throws Exception {
        Activity index = index();
        // An empty field gets the blank-link toast.
        index.findViewById(R.id.btn).performClick();
        assertEquals("请粘贴视频链接", toast());
        ((EditText) index.findViewById(R.id.et)).setText("v.example.com/s/abc");
        index.findViewById(R.id.btn).performClick();
        assertEquals("请粘贴有效视频链接", toast());
        // Neither refused link started the result page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
