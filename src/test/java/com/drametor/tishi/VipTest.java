/*
 * Tests the VIP page opened from the Mine tab, its year-plan purchase through WeChat Pay, and how
 * ErrorObserver turns a server error message into a toast and a dialog. openVipFromMine switches
 * to the Mine tab and clears queued starts so that the next start is the VIP page. buyYear builds
 * on it: it chooses the pay result before tapping a price entry and, for a paid order, marks it
 * paid on the server before the app confirms it. failWith feeds an error message to an
 * ErrorObserver bound to an activity or to none, and the alert test uses it to exercise both cases
 * and each dialog button's action link.
 */
package com.drametor.tishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import app.bean.ReloadListEvent;
import app.core.main.fragment.MineFragment;
import app.error.code.CodeException;
import app.http.ErrorObserver;
import com.drametor.framework.http.bean.ErrorMessage;
import com.drametor.tishi.base.BaseActivity;
import app.http.ApiClientFactory;
import app.http.api.ApiService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.drametor.tishi.activity.LoginActivity;
import com.drametor.tishi.activity.MainActivity;
import com.drametor.tishi.activity.VipActivity;
import com.drametor.tishi.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.StubServer;

/** The VIP page and purchase, the server's error dialog. */
public class VipTest extends AppTestCase {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The Mine tab's VIP button, as the user taps it; returns the page the app opened. */
    private Activity openVipFromMine(MainActivity main) throws Exception {
        main.findViewById(R.id.main_tab2).performClick();
        // Clearing after the tab switch drops any start made while switching, so next() sees only
        // the page the VIP button opens.
        idle(800);
        shadowOf(app()).clearNextStartedActivities();
        main.findViewById(R.id.user_btn_vip).performClick();
        Activity vip = next();
        idle(1500);
        return vip;
    }

    /**
     * Root view of the latest dialog, used for reading and clicking its texts.
     */
    private View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void guestIsAskedToSignIn() throws Exception {
        Activity vip = openVipFromMine(home());
        // A guest sees a sign-in dialog over the VIP page instead of the offer.
        assertTrue(texts(dialog()), texts(dialog()).contains("请先登录"));
        assertTrue(clickText(dialog(), "立即登录"));
        idle(800);
        // Choosing sign-in closes the VIP page and then opens the login screen.
        assertTrue(vip.isFinishing());
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void signedInPageShowsTheServersOffer() throws Exception {
        MainActivity main = home();
        signIn();
        String page = texts(openVipFromMine(main));
        // Each string must come from the server's offer; on failure the message shows the whole
        // page text.
        for (String s : new String[]{"年度会员", "¥98元", "¥198元", "永久会员", "悬浮提词", "云端同步", "小林 3分钟前开通了年度会员"}) {
            assertTrue(s + " in " + page, page.contains(s));
        }
    }

    /** Buys the year plan; the WeChat stand-in answers through WXPayEntryActivity. */
    private VipActivity buyYear(MainActivity main, boolean paid) throws Exception {
        VipActivity vip = (VipActivity) openVipFromMine(main);
        // Set before the tap, so it applies to the pay request that the tap makes.
        WXAPIFactory.setNextPayPaid(paid);
        // Index 1 picks the second price entry, the one this helper treats as the year plan.
        vip.priceContainer.getChildAt(1).findViewById(R.id.btn).performClick();
        idle(1500);
        // Only a paid purchase is marked paid on the server, so that the app's later confirmation
        // can find it paid.
        if (paid) post("/test/markPaid", "{}");
        // The pay result returns through WXPayEntryActivity whether or not the payment went
        // through.
        assertTrue(next() instanceof WXPayEntryActivity);
        idle(100);
        return vip;
    }

    @Test
    public void unpaidOrderFailsAndLeavesTheUserWithoutVip() throws Exception {
        MainActivity main = home();
        signIn();
        VipActivity vip = buyYear(main, false);
        assertEquals("支付失败", toast());
        // The same 4-second wait the paid test uses; afterwards a failed payment must still leave
        // the page open.
        idle(4000);
        assertFalse(vip.isFinishing());
        // A refresh makes the home screen show the user's current level, which must still be the
        // ordinary one.
        App.app.refreshUser(main);
        idle(1000);
        assertTrue(texts(main), texts(main).contains("普通用户"));
        // The markPaid answer still carries an orderId, showing that an order was created for the
        // failed payment.
        assertTrue(post("/test/markPaid", "{}").contains("\"orderId\""));
    }

    @Test
    public void paidOrderIsConfirmedAndMakesTheUserVip() throws Exception {
        MainActivity main = home();
        signIn();
        VipActivity vip = buyYear(main, true);
        // This wait lets the app confirm the order; after it, the page has closed and home shows
        // the year membership with a renew label.
        idle(4000);
        assertEquals("支付成功", toast());
        assertTrue(vip.isFinishing());
        assertTrue(texts(main), texts(main).contains("年度会员") && texts(main).contains("续费"));
    }

    @Test
    public void nonVipFloatShowsTheServersDialogWhoseButtonOpensVip() throws Exception {
        MainActivity main = home();
        signIn();
        // a script of the user's own, saved on the server as the editor does, then the list reloads
        ApiClientFactory.getService(ApiService.class)
                .commitItems(new Gson().fromJson("{\"items\":[{\"title\":\"我的台词\",\"content\":\"正文\"}]}", JsonObject.class)).blockingFirst();
        // The list reads the new script only after this event; blockingFirst above makes sure the
        // commit finished first.
        EventBus.getDefault().post(new ReloadListEvent());
        idle(1500);
        // The float action on the reloaded item belongs to a VIP feature, so for this user the
        // server's dialog appears.
        main.findViewById(R.id.item_float).performClick();
        idle(1500);
        assertTrue(texts(dialog()), texts(dialog()).contains("悬浮提词是会员功能，开通会员后即可使用"));
        // Cleared first, so the only start after the dialog button is the VIP page.
        shadowOf(app()).clearNextStartedActivities();
        assertTrue(clickText(dialog(), "去开通"));
        idle(100);
        assertTrue(next() instanceof VipActivity);
    }

    @Test
    public void alertButtonsRunTheirOwnActionsAndWithoutActivityOnlyTheToastShows() throws Exception {
        MainActivity main = home();
        // The message carries both a toast and a modal. The confirm link runs a toast action and
        // the cancel link switches to tab 1. Each param is JSON escaped twice, once for Java and
        // once inside the JSON string.
        ErrorMessage message = new Gson().fromJson("{\"toast\":\"请稍后\",\"modal\":{\"title\":\"提示\",\"content\":\"内容\","
                + "\"confirmText\":\"去看看\",\"confirmAction\":\"tcsq://service?action=toast&param={\\\"text\\\":\\\"已确认\\\"}\","
                + "\"cancelText\":\"算了\",\"cancelAction\":\"tcsq://service?action=tab&param={\\\"index\\\":1}\"}}", ErrorMessage.class);
        // With no activity bound, only the toast can appear.
        failWith(null, message);
        assertEquals("请稍后", toast());
        shadowOf(app()).clearNextStartedActivities();
        // Bound to the home activity, the modal appears as well.
        failWith(main, message);
        assertTrue(clickText(dialog(), "去看看"));
        idle(100);
        assertEquals("已确认", toast());
        // getNextStartedActivity also removes the start it returns; null means the confirm button
        // started no screen and only its toast action ran.
        assertNull("the confirm action replaces the VIP page", shadowOf(app()).getNextStartedActivity());
        failWith(main, message);
        assertTrue(clickText(dialog(), "算了"));
        idle(500);
        // Tab 1 is the Mine tab, so the cancel action moved the home screen to MineFragment.
        assertTrue(main.getCurrentFragment() instanceof MineFragment);
    }

    /** A server call with an ErrorObserver, bound to the activity or not, that failed with the message. */
    private static void failWith(BaseActivity activity, ErrorMessage message) {
        // emitError has to be supplied, so an anonymous subclass is used; left empty, only the
        // toast and dialog handling checked above can show anything.
        new ErrorObserver<Object>(activity) {
            @Override
            public void emitError(Throwable e) {
            }
        }.onError(new CodeException(StubServer.NEED_VIP, message));
    }
}
