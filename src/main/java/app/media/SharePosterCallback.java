/*
 * Handles the reply of a share-poster request. The loading dialog closes on success or error, and
 * when a URL is returned a PosterDialog on the host activity shows it.
 */
package app.media;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.drametor.tishi.base.BaseActivity;
import com.drametor.tishi.data.SharePosterResult;

import app.http.ErrorObserver;
import app.ui.dialog.PosterDialog;

// 生成分享海报回调
public final class SharePosterCallback extends ErrorObserver {
    public final KProgressHUD dialog;
    public final BaseActivity hostActivity;

    /**
     * activity goes to ErrorObserver, while hostActivity hosts the poster dialog.
     */
    public SharePosterCallback(BaseActivity activity, KProgressHUD dialog, BaseActivity hostActivity) {
        super(activity);
        this.dialog = dialog;
        this.hostActivity = hostActivity;
    }

    @Override
    public void emitError(Throwable e) {
        // An error only closes the dialog; no log or toast is produced here.
        dialog.dismiss();
    }

    @Override
    public void handleResult(Object result) {
        SharePosterResult posterResult = (SharePosterResult) result;
        dialog.dismiss();
        // A reply with a null url just closes the dialog and shows nothing else.
        if (posterResult.url != null) {
            PosterDialog posterDialog = new PosterDialog(hostActivity, posterResult.url);
            posterDialog.show();
        }
    }
}
