/*
 * Checks the home script list against the test server. It covers what a guest and a signed-in user
 * see, committing device-only scripts exactly once at sign-in, deleting with a confirmation, a
 * script that is already gone, and the empty and error views. keepLocally writes straight into the
 * MMKV "list" value to act as an earlier session. card finds a script by walking up from its title
 * to R.id.item_card, and chooseDelete picks "删除" from that card's action sheet. serverScripts
 * posts to /api/getTextList so each test can compare the screen with what the server keeps.
 */
package com.drametor.tishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import app.bean.SyncListEvent;
import com.drametor.tishi.activity.LoginActivity;
import com.drametor.tishi.activity.MainActivity;
import com.drametor.tishi.activity.SettingActivity;
import com.tencent.mmkv.MMKV;
import ui.alert.AlertView;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "w360dp-h1200dp")
public class ScriptListTest extends AppTestCase {
    /** The signed-in user's scripts as the server lists them. */
    static String serverScripts() throws Exception {
        // Returns the raw response text, which the tests search with contains and count rather
        // than parse.
        return post("/api/getTextList", "{}");
    }

    /** The card of the home list whose title is the given one. */
    static View card(Activity main, String title) {
        View v = findText(main.getWindow().getDecorView(), title);
        // On failure the message lists every text on the screen.
        assertNotNull("no card " + title + " in " + texts(main), v);
        while (v.getId() != R.id.item_card) v = (View) v.getParent();
        return v;
    }

    static int count(String text, String part) {
        // A limit of -1 keeps trailing empty pieces, so the pieces minus one is the number of
        // matches. For example, "ab,ab" split on "ab" gives "", ",", "" (3 pieces), which is 2
        // matches. The part is a regex, and the strings used here contain no special characters.
        return text.split(part, -1).length - 1;
    }

    /** Scripts kept on this device (not defaults) are put ahead of the stored list, as an earlier session left them. */
    static void keepLocally(String... titles) {
        MMKV kv = MMKV.defaultMMKV();
        // Each title becomes an object with id "local-<title>", content "<title>的正文", time "1000"
        // and isDefault false, each followed by a comma.
        StringBuilder json = new StringBuilder("[");
        for (String t : titles) json.append("{\"id\":\"local-").append(t).append("\",\"title\":\"").append(t)
                .append("\",\"content\":\"").append(t).append("的正文\",\"time\":\"1000\",\"isDefault\":false},");
        // Dropping the stored list's leading "[" joins the new objects ahead of the old elements
        // in one array. This needs a stored "list" value: a null from decodeString would throw.
        kv.encode("list", json + kv.decodeString("list").substring(1));
    }

    /** The "more" icon of a card, then "删除" in the action sheet. */
    static void chooseDelete(Activity main, String title) throws Exception {
        card(main, title).findViewById(R.id.iv_more).performClick();
        idle(100);
        View row = findText(main.getWindow().getDecorView(), "删除");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView sheet = (ListView) row.getParent();
        sheet.performItemClick(row, sheet.getPositionForView(row), 0);
        idle(100);
    }

    @Test
    public void guestSeesDefaultsThenSignInCommitsLocalScriptsOnceAndSignOutShowsDefaultsAgain() throws Exception {
        MainActivity main = home();
        assertNotNull(findText(main.getWindow().getDecorView(), "欢迎使用提词神器！"));
        // The seeding happens after home(), once the stored list exists.
        keepLocally("旧台本");

        signIn();
        // Signing in committed the local script to the server exactly once.
        assertEquals(1, count(serverScripts(), "旧台本的正文"));
        card(main, "旧台本");
        // A signed-in user no longer sees the default script.
        assertNull(texts(main), findText(main.getWindow().getDecorView(), "欢迎使用提词神器！"));
        // Forcing another sync must not commit the script a second time, so the count stays 1.
        EventBus.getDefault().post(new SyncListEvent());
        idle(1000);
        assertEquals("committed again", 1, count(serverScripts(), "旧台本的正文"));
        // A new home screen loads the list again and still shows the committed script.
        MainActivity again = launch(MainActivity.class, null);
        idle(1000);
        card(again, "旧台本");

        SettingActivity setting = launch(SettingActivity.class, null);
        setting.findViewById(R.id.item_logout).performClick();
        idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        // After signing out only the defaults return, and the committed script disappears from the
        // open home screen.
        card(main, "欢迎使用提词神器！");
        assertNull(texts(main), findText(main.getWindow().getDecorView(), "旧台本"));
    }

    @Test
    public void signedInWithoutScriptsSeesTheEmptyViewThatOpensTheEditor() throws Exception {
        MainActivity main = home();
        signIn();
        ((View) findText(main.getWindow().getDecorView(), "点击创建，开始体验吧").getParent()).performClick();
        assertEquals("com.drametor.tishi.activity.CreateActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingAfterConfirmRemovesExactlyThatScriptFromListAndServer() throws Exception {
        MainActivity main = home();
        keepLocally("甲", "乙", "丙");
        signIn();

        chooseDelete(main, "乙");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()), texts(confirm.getWindow().getDecorView()).contains("确定要删除该条吗？"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);

        assertEquals("删除成功", toast());
        String scripts = serverScripts();
        // Only 乙 is removed; 甲 and 丙 stay on the server.
        assertTrue(scripts, scripts.contains("甲的正文") && scripts.contains("丙的正文") && !scripts.contains("乙的正文"));
        card(main, "甲");
        card(main, "丙");
        assertNull(texts(main), findText(main.getWindow().getDecorView(), "乙"));
    }

    @Test
    public void aScriptAlreadyGoneOnTheServerShowsItsMessageAndStays() throws Exception {
        MainActivity main = home();
        keepLocally("甲");
        signIn();
        // (?s) lets . cross line breaks. The greedy leading .* captures the last "id" in the
        // response, which here is the id of the only script, 甲.
        String id = serverScripts().replaceAll("(?s).*\"id\":\"([^\"]+)\".*", "$1");
        // Deleting on the server behind the app's back makes the app's own delete target a missing
        // script.
        post("/api/deleteTichi", "{\"id\":\"" + id + "\"}");

        chooseDelete(main, "甲");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        // The server's message is shown as the toast, and the card stays in the list.
        assertEquals("台词不存在或已删除", toast());
        card(main, "甲");
    }

    @Test
    public void aGuestChoosingDeleteIsAskedToSignIn() throws Exception {
        MainActivity main = home();
        chooseDelete(main, "欢迎使用提词神器！");
        idle(600);
        assertEquals("请先登录", toast());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        card(main, "欢迎使用提词神器！");
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndATapOnItLoadsAgain() throws Exception {
        MainActivity main = home();
        signIn();
        String token = App.user.getToken();
        // A bad token makes the sync fail, which shows the error view.
        App.user.setToken("expired");
        EventBus.getDefault().post(new SyncListEvent());
        idle(1000);
        View error = findText(main.getWindow().getDecorView(), "加载失败，点击重试");
        assertNotNull(texts(main), error);
        // The real token is restored before the tap, so the retry succeeds and shows the empty
        // view, since this user has no scripts.
        App.user.setToken(token);
        ((View) error.getParent()).performClick();
        idle(1000);
        assertNotNull(texts(main), findText(main.getWindow().getDecorView(), "点击创建，开始体验吧"));
    }

    @Test
    public void anAlertWithACancelAndTwoOtherButtonsStillShowsItsCancel() throws Exception {
        MainActivity main = home();
        // Builds an Alert-style AlertView directly with a cancel title and two other titles; with
        // this mix the cancel button must still appear.
        AlertView.Builder builder = new AlertView.Builder();
        builder.context = main;
        builder.style = AlertView.Style.Alert;
        builder.cancelTitle = "取消";
        builder.otherTitles = new String[] {"甲", "乙"};
        new AlertView(builder).show();
        idle(100);
        assertNotNull(texts(main), findText(main.getWindow().getDecorView(), "取消"));
    }
}
