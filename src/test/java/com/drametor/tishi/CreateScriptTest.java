/*
 * Drives the script editor, opened from the home screen's plus tab. Each test checks that a save
 * reaches both the home list and the stub server's stored scripts. Other tests check that paste
 * and clear work on the text field and that blank text is refused. They also check that a guest is
 * sent to sign in and that a guest's edit of the welcome script replaces it on the device. Every
 * test starts from home(), and those that save to the server sign in first.
 */
package com.drametor.tishi;

import static com.drametor.tishi.ScriptListTest.card;
import static com.drametor.tishi.ScriptListTest.count;
import static com.drametor.tishi.ScriptListTest.serverScripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import com.drametor.tishi.activity.CreateActivity;
import com.drametor.tishi.activity.LoginActivity;
import com.drametor.tishi.activity.MainActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1200dp")
public class CreateScriptTest extends AppTestCase {
    /**
     * The tab only asks for the editor, and next() starts the activity it asked for.
     */
    private CreateActivity plus(MainActivity main) throws Exception {
        main.findViewById(R.id.main_tab_add).performClick();
        return (CreateActivity) next();
    }

    private static EditText text(CreateActivity create) {
        return create.findViewById(R.id.et2);
    }

    /**
     * The wait gives the upload and the list refresh time to finish before anything is checked.
     */
    private static void save(CreateActivity create) throws Exception {
        create.findViewById(R.id.btn).performClick();
        idle(1000);
    }

    @Test
    public void aNewScriptAndItsEditReachTheListAndTheServer() throws Exception {
        MainActivity main = home();
        signIn();
        CreateActivity create = plus(main);
        ((EditText) create.findViewById(R.id.et1)).setText("开场白");
        text(create).setText("大家好");
        save(create);
        // A successful save closes the editor.
        assertTrue(create.isFinishing());
        assertEquals(1, count(serverScripts(), "大家好"));

        // Opening the saved card must bring back both fields as saved.
        card(main, "开场白").performClick();
        CreateActivity edit = (CreateActivity) next();
        assertEquals("开场白", ((EditText) edit.findViewById(R.id.et1)).getText().toString());
        assertEquals("大家好", text(edit).getText().toString());
        text(edit).setText("大家晚上好");
        save(edit);
        String scripts = serverScripts();
        // Exactly one script with this title means the edit replaced the script rather than adding
        // another. The old text is matched with its quotes, so it counts only as a whole JSON
        // string.
        assertEquals(scripts, 1, count(scripts, "开场白"));
        assertTrue(scripts, scripts.contains("大家晚上好") && !scripts.contains("\"大家好\""));
        assertTrue(texts(main), texts(main).contains("[大家晚上好]"));
    }

    @Test
    public void pasteFillsTheTextClearEmptiesItAndAnEmptySaveIsRefused() throws Exception {
        MainActivity main = home();
        signIn();
        // The clipboard is filled before the editor opens, so the paste button has something to
        // insert.
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class)
                .setPrimaryClip(ClipData.newPlainText("", "剪贴板里的台本"));
        CreateActivity create = plus(main);
        create.findViewById(R.id.tv_paste).performClick();
        assertEquals("剪贴板里的台本", text(create).getText().toString());
        View clear = create.findViewById(R.id.tv_clear);
        // The clear button shows while there is text, and after clearing, the paste button is
        // back.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", text(create).getText().toString());
        assertEquals(View.VISIBLE, create.findViewById(R.id.tv_paste).getVisibility());

        // Text made only of spaces and a line break counts as empty: there is a toast, the editor
        // stays open, and the server stores no script content.
        text(create).setText("  \n ");
        save(create);
        assertEquals("请输入台本内容", toast());
        assertFalse(create.isFinishing());
        assertFalse(serverScripts(), serverScripts().contains("content"));
    }

    @Test
    public void aGuestPressingPlusIsAskedToSignIn() throws Exception {
        MainActivity main = home();
        // With no signed-in user the plus tab opens no editor; it toasts and asks for
        // LoginActivity instead.
        main.findViewById(R.id.main_tab_add).performClick();
        idle(600);
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestsEditOfTheWelcomeScriptStaysOnTheDeviceInPlace() throws Exception {
        MainActivity main = home();
        card(main, "欢迎使用提词神器！").performClick();
        CreateActivity edit = (CreateActivity) next();
        // A guest's save needs no server, so only the home list is checked.
        text(edit).setText("我改过的欢迎词");
        save(edit);
        assertTrue(texts(main), texts(main).contains("[我改过的欢迎词]"));
        // The welcome script's old text is gone, and looking the card up again by its title shows
        // the title and entry were kept.
        assertNull(texts(main), findText(main.getWindow().getDecorView(), "拍摄总忘词"));
        card(main, "欢迎使用提词神器！");
    }
}
