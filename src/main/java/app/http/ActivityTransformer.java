package app.http;

import com.drametor.framework.http.bean.ErrorMessage;
import com.drametor.framework.http.result.HttpResult;
import com.drametor.tishi.base.BaseActivity;
import com.google.gson.Gson;

import java.util.Map;

import app.error.ActivityError;
import app.error.code.CodeException;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a server call on the io thread and hands its result to the main thread: unwraps the
 * HttpResult envelope (a code other than SUCCESS becomes a CodeException carrying msg) and, when
 * bound to an activity, fails with ActivityError once that activity is gone.
 */
public class ActivityTransformer<T> implements ObservableTransformer<HttpResult<? extends T>, T> {
    public static final int SUCCESS = 0;
    private static final Gson GSON = new Gson();

    private final BaseActivity activity;

    public ActivityTransformer(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public ObservableSource<T> apply(Observable<HttpResult<? extends T>> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .map(this::unwrap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(data -> {
                    if (activity != null && (activity.isFinishing() || activity.isDestroyed())) throw new ActivityError();
                    return data;
                });
    }

    @SuppressWarnings("unchecked")
    private T unwrap(HttpResult<? extends T> result) throws CodeException {
        if (result.code != SUCCESS) {
            Object msg = result.msg;
            // An object msg is the server's ErrorMessage (toast or modal); a plain string stays as is.
            if (msg instanceof Map) msg = GSON.fromJson(GSON.toJsonTree(msg), ErrorMessage.class);
            throw new CodeException(result.code, msg);
        }
        // The converter gives every envelope an empty _emptyObj of the expected class; data is read
        // as that class, and _emptyObj itself stands in when data is absent.
        T empty = result._emptyObj;
        if (result.getData() == null || empty == null) return empty;
        return (T) GSON.fromJson(GSON.toJsonTree(result.getData()), empty.getClass());
    }
}
