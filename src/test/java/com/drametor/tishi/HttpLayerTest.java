/*
 * Sends the app's ApiService calls to the stub server through its ActivityTransformer and
 * ErrorObserver, and sees what reaches the observer. The tests check that the signed-in user's
 * token is sent and that JSON converts both ways. They check error toasts for an HTTP failure and
 * for the server's need-login and need-VIP codes. They check that a live screen gets the VIP modal
 * while a finished one gets a toast. A plain OkHttp client checks that ParamsInterceptor adds its
 * headers to a request with no body.
 */
package com.drametor.tishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import app.error.code.CodeException;
import app.http.ActivityTransformer;
import app.http.ApiClientFactory;
import app.http.ErrorObserver;
import app.http.api.ApiService;
import app.net.ParamsInterceptor;
import com.drametor.framework.http.result.HttpResult;
import com.drametor.tishi.activity.MainActivity;
import com.drametor.tishi.activity.VipActivity;
import com.drametor.tishi.base.BaseActivity;
import com.drametor.tishi.data.RefreshUserResult;
import com.drametor.tishi.bean.TextListResult;
import com.drametor.tishi.bean.TichiItem;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.StubServer;

public class HttpLayerTest extends AppTestCase {
    /** Runs a server call through the app's transformer and observer; returns what reached the observer. */
    private static <T> List<Object> call(Observable<HttpResult<T>> request, BaseActivity activity) throws Exception {
        // Success data and errors go into the same list.
        List<Object> got = new ArrayList<>();
        request.compose(new ActivityTransformer<T>(activity)).subscribe(new ErrorObserver<T>(activity) {
            @Override
            public void onSuccess(T data) {
                got.add(data);
            }

            @Override
            public void emitError(Throwable e) {
                got.add(e);
            }
        });
        idle(1500);
        // Exactly one outcome must arrive within the wait. A call that never answers, or one that
        // both succeeds and fails, ends the test here.
        assertEquals(got.toString(), 1, got.size());
        return got;
    }

    @Test
    public void theSignedInUsersTokenTravelsAndAServerErrorReachesTheErrorPathWithItsMessage() throws Exception {
        signIn();
        ApiService api = ApiClientFactory.getService(ApiService.class);
        // A null activity still runs the full path, and the returned user's token must match the
        // signed-in one.
        RefreshUserResult refreshed = (RefreshUserResult) call(api.refreshUser(new JsonObject()), null).get(0);
        assertEquals(App.user.getToken(), refreshed.getUser().getToken());
        // The converter writes the body as UTF-8 JSON and reads the envelope's data as the expected class.
        JsonObject body = new JsonObject();
        body.add("items", new Gson().toJsonTree(Collections.singletonList(TichiItem.createByTitle("你好，世界"))));
        call(api.commitItems(body), null);
        // Reading back the committed item proves its text was sent and received as UTF-8.
        TextListResult list = (TextListResult) call(api.getTextList(new JsonObject()), null).get(0);
        assertEquals("你好，世界", list.list.get(0).getContent());
        // A failure outside the envelope (the server fails on a malformed item) shows its HTTP status.
        body.add("items", new Gson().toJsonTree(Collections.singletonList(1)));
        call(api.commitItems(body), null);
        // The toast carries the HTTP reason phrase, because there is no envelope to give a
        // message.
        assertEquals("请求出错了:(Internal Server Error)", toast());

        // Without a user no token is sent, so the server answers with its need-login code. That
        // code arrives on the error path as a CodeException, together with a toast.
        App.user = null;
        CodeException error = (CodeException) call(api.refreshUser(new JsonObject()), null).get(0);
        assertEquals(StubServer.NEED_LOGIN, error.code);
        assertEquals("请先登录", toast());
    }

    @Test
    public void theVipCheckShowsTheServersModalWhoseConfirmOpensVipOrItsToastOnceTheScreenIsGone() throws Exception {
        MainActivity main = home();
        signIn();
        ApiService api = ApiClientFactory.getService(ApiService.class);
        // With a live activity, the need-VIP code opens a modal with the server's text, and its
        // confirm asks for VipActivity.
        CodeException error = (CodeException) call(api.checkAccess(new JsonObject()), main).get(0);
        assertEquals(StubServer.NEED_VIP, error.code);
        Dialog modal = ShadowDialog.getLatestDialog();
        assertTrue(texts(modal.getWindow().getDecorView()), texts(modal.getWindow().getDecorView()).contains("悬浮提词是会员功能，开通会员后即可使用"));
        assertTrue(clickText(modal.getWindow().getDecorView(), "去开通"));
        idle(100);
        assertEquals(VipActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A screen that is gone gets the server's toast instead.
        main.finish();
        // After finish() the same code still reaches the error path, but as the server's shorter
        // toast.
        assertTrue(call(api.checkAccess(new JsonObject()), main).get(0) instanceof CodeException);
        assertEquals("开通会员后即可使用悬浮提词", toast());
    }

    @Test
    public void aRequestWithoutABodyStillGetsTheProvidersHeaders() throws Exception {
        List<Request> sent = new ArrayList<>();
        // The provider ignores the request and its body and always returns token t1.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ParamsInterceptor((request, buffer) -> Collections.singletonMap("token", "t1")))
                .addNetworkInterceptor(chain -> {
                    // A network interceptor sees the request after the application interceptors
                    // have changed it, so the added header is visible here.
                    sent.add(chain.request());
                    return chain.proceed(chain.request());
                })
                .build();
        // A plain GET with no body. The response is closed at once, since only the outgoing
        // headers matter.
        client.newCall(new Request.Builder().url(server + "/pages/help.html").build()).execute().close();
        assertEquals("t1", sent.get(0).header("token"));
    }
}
