package app.media;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.drametor.tishi.base.BaseActivity;
import com.drametor.tishi.data.SharePosterResult;

import app.http.ErrorObserver;
import app.ui.dialog.PosterDialog;

// 生成分享海报回调
public final class SharePosterCallback extends ErrorObserver {
    public final KProgressHUD dialog;
    public final BaseActivity activity3;

    /**
     * activity goes to ErrorObserver, while activity3 hosts the poster dialog.
     */
    public SharePosterCallback(BaseActivity activity, KProgressHUD dialog, BaseActivity activity3) {
        super(activity);
        this.dialog = dialog;
        this.activity3 = activity3;
    }

    @Override
    public void emitError(Throwable e) {
        dialog.dismiss();
    }

    @Override
    public void handleResult(Object result) {
        SharePosterResult posterResult = (SharePosterResult) result;
        dialog.dismiss();
        // A null url opens no poster. The same dialog call runs on success and on error.
        if (posterResult.url != null) {
            PosterDialog dialog = new PosterDialog(activity3, posterResult.url);
            dialog.show();
        }
    }
}
