/*
 * Base observer for server calls: onNext passes each value through handleResult to onSuccess,
 * while onError reports the failure and then calls emitError, even when reporting throws.
 * Reporting depends on the error type. ActivityError shows nothing, and any other
 * non-CodeException toasts a network message. A CodeException with a plain message toasts that
 * message. An ErrorMessage shows its alert as a dialog when it has one and the activity is still
 * running, and its toast otherwise.
 */
package app.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.drametor.framework.http.bean.ErrorMessage;
import com.drametor.tishi.App;
import com.drametor.tishi.base.BaseActivity;

import app.error.ActivityError;
import app.error.code.CodeException;
import app.net.NetErrorHelper;
import app.toast.ToastUtils2;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import unnamed.AlertActionListener;

/**
 * Observer of a server call: the result goes to handleResult (also called onSuccess), an error is
 * shown to the user (the server's toast, or its modal when bound to an activity) and then handed
 * to emitError.
 */
public abstract class ErrorObserver<T> implements Observer<T> {
    private final BaseActivity activity;

    public ErrorObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        handleResult(t);
    }

    /** One callback under two names: a subclass overrides either handleResult or onSuccess. */
    public void handleResult(T result) {
        onSuccess(result);
    }

    public void onSuccess(T data) {
    }

    public abstract void emitError(Throwable e);

    @Override
    public void onError(Throwable e) {
        try {
            showError(e);
        } finally {
            emitError(e);
        }
    }

    @Override
    public void onComplete() {
    }

    private void showError(Throwable e) {
        // ActivityError means the bound screen is gone, so nothing is shown.
        if (e instanceof ActivityError) return;
        // Without a bound activity, toasts use the application context, and the dialog branch
        // below is skipped.
        Context context = activity != null ? activity : App.app;
        if (!(e instanceof CodeException)) {
            ToastUtils2.showToast(context, NetErrorHelper.getErrorMessage(e));
            return;
        }
        CodeException codeException = (CodeException) e;
        if (!(codeException.message instanceof ErrorMessage)) {
            ToastUtils2.showToast(context, codeException.message == null ? "" : codeException.message.toString());
            return;
        }
        ErrorMessage message = (ErrorMessage) codeException.message;
        ErrorMessage.Alert alert = message.getAlert();
        // A finishing activity cannot host a dialog, so the toast text is shown instead.
        if (alert == null || activity == null || activity.isFinishing()) {
            ToastUtils2.showToast(context, message.getToast());
            return;
        }
        // An empty confirm text falls back to "确定". Each button's AlertActionListener gets 0 for
        // confirm or 1 for cancel, plus the server code.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(alert.getTitle())
                .setMessage(alert.getContent())
                .setCancelable(alert.isAllowClose())
                .setPositiveButton(TextUtils.isEmpty(alert.getConfirmText()) ? "确定" : alert.getConfirmText(),
                        new AlertActionListener(0, codeException.code, activity, alert));
        // A cancel button is added only when the alert names its text.
        if (!TextUtils.isEmpty(alert.getCancelText())) {
            builder.setNegativeButton(alert.getCancelText(), new AlertActionListener(1, codeException.code, activity, alert));
        }
        builder.show();
    }
}
