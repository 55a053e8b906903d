/*
 * Drives the home header's video, audio and link buttons through transcription under Robolectric
 * and checks what the editor receives. signedInHome prepares a signed-in user with storage
 * permissions granted. mediaFile places a file of known size in shared storage, and pick clicks a
 * header button and confirms the explanation dialog. awaitEditor then idles until an activity
 * start is queued, collecting the progress dialog's text on the way. Each editor check compares
 * the byte count in the editor with the file's length, so the size written by mediaFile ties the
 * pick to the result.
 */
package com.drametor.tishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.EditText;
import app.media.PrefsUtils;
import app.util.AndroidUtils;
import com.drametor.tishi.activity.MainActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

public class TranscribeTest extends AppTestCase {
    /**
     * Shadow of the application under test; permission grants and the queue of started activities
     * are read and changed through it.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    private MainActivity signedInHome() throws Exception {
        MainActivity main = home();
        signIn();
        // Granted on the shadow application, so the app's later permission checks see these
        // permissions as held.
        app.grantPermissions(AndroidUtils.STORAGE_PERMISSIONS);
        return main;
    }

    /** A media file on the device's shared storage, where the picker looks. */
    private static File mediaFile(String folder, String name, int size) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        // The public folder may not exist in the test file system; if mkdirs fails, the write
        // below throws instead.
        dir.mkdirs();
        File file = new File(dir, name);
        // The content is all zero bytes because only the length matters: a 3000-byte file must
        // show up in the editor as 共3000字节.
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /** Clicks a header button and confirms the one-time explanation. */
    private static void pick(MainActivity main, int button) throws Exception {
        main.findViewById(button).performClick();
        idle(100);
        // The button must be found in the latest dialog, so pick is only usable while the
        // explanation is still expected to appear.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The longer idle gives the picker and the upload time to start before the caller begins
        // polling.
        idle(1500);
    }

    /** Idles until the app asks for an activity; returns the progress dialog's labels seen on the way. */
    private String awaitEditor() throws Exception {
        StringBuilder labels = new StringBuilder();
        // At most 60 rounds of 250 ms, about 15 seconds. The loop ends early once a start is
        // queued, and peek leaves that start queued for next().
        for (int i = 0; i < 60 && app.peekNextStartedActivity() == null; i++) {
            idle(250);
            Dialog hud = ShadowDialog.getLatestDialog();
            // Only text from a showing dialog is kept, so a label such as 文字提取中(40%) counts only
            // if it was visible while polling.
            if (hud.isShowing()) labels.append(texts(hud.getWindow().getDecorView()));
        }
        return labels.toString();
    }

    @Test
    public void pickedVideoAndAudioAreUploadedAndTheirTextOpensInTheEditor() throws Exception {
        MainActivity main = signedInHome();
        File video = mediaFile(Environment.DIRECTORY_MOVIES, "clip.mp4", 3000);
        pick(main, R.id.btn_video);
        // Seeing the 40% label proves the progress dialog was updated before the editor opened.
        assertTrue(awaitEditor().contains("文字提取中(40%)"));
        Activity editor = next();
        // video.length() is the 3000 bytes written above.
        assertTrue(texts(editor), texts(editor).contains("共" + video.length() + "字节"));

        // A second pick from the same home screen checks that the audio path still works after a
        // video; its progress labels are not checked.
        File audio = mediaFile(Environment.DIRECTORY_MUSIC, "voice.mp3", 1234);
        pick(main, R.id.btn_audio);
        awaitEditor();
        assertTrue(texts(next()).contains("共" + audio.length() + "字节"));
    }

    @Test
    public void cancellingTheProgressDialogStopsThePollingAndTheExplanationShowsOnce() throws Exception {
        MainActivity main = signedInHome();
        mediaFile(Environment.DIRECTORY_MOVIES, "clip.mp4", 100);
        pick(main, R.id.btn_video);
        // The explanation dialog was confirmed in pick, so the latest dialog now is the progress
        // dialog.
        Dialog hud = ShadowDialog.getLatestDialog();
        hud.cancel();
        // Eight seconds is far longer than an editor takes to open in the first test, so the null
        // check below shows the cancelled polling queued no start.
        idle(8000);
        assertFalse(hud.isShowing());
        assertNull(app.peekNextStartedActivity());

        // Clicked directly without pick: because the explanation shows only once, this click goes
        // straight to transcription and an editor opens.
        main.findViewById(R.id.btn_video).performClick();
        awaitEditor();
        // 100 is the size of the clip.mp4 written above.
        assertTrue(texts(next()).contains("共100字节"));
    }

    @Test
    public void transcribingNeedsSignIn() throws Exception {
        MainActivity main = home();
        // No signIn here, so the click must stop at the sign-in toast.
        main.findViewById(R.id.btn_video).performClick();
        idle(100);
        assertEquals("请先登录", toast());
    }

    @Test
    public void linkWithoutHttpIsRefusedAndTheDialogStaysElseItsTextOpens() throws Exception {
        MainActivity main = signedInHome();
        main.findViewById(R.id.btn_link).performClick();
        idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.input);
        // The address has no http scheme, so the link check refuses it.
        input.setText("v.example.com/abc");
        assertTrue(clickText(dialog.getWindow().getDecorView(), "立即提取"));
        idle(200);
        assertEquals("请粘贴正确链接", toast());
        // A refused link leaves the dialog open, so the same input can be corrected in place.
        assertTrue(dialog.isShowing());

        // Same input field; only the scheme is added this time.
        input.setText("https://v.example.com/abc");
        assertTrue(clickText(dialog.getWindow().getDecorView(), "立即提取"));
        awaitEditor();
        // On success the dialog closes, and the editor text names the link's host.
        assertFalse(dialog.isShowing());
        assertTrue(texts(next()).contains("来自v.example.com的视频"));
    }

    @Test
    public void aPreferenceNeverStoredReadsAsItsDefault() {
        // No test ever writes this key, so the getter must fall back to the default passed in.
        assertEquals("默认", PrefsUtils.getPref(RuntimeEnvironment.getApplication(), "never-stored", "默认"));
    }
}
