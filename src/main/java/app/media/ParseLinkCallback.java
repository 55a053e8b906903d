/*
 * Positive callback for the link dialog: it shows a dimmed, cancellable spinner, then passes the
 * typed link, a fresh request id and the spinner to TranscribeHelper.createTaskFromLink.
 */
package app.media;

import com.drametor.tishi.base.BaseActivity;

import app.home.InputDialogHelper;
import app.text.TextUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

public final class ParseLinkCallback implements InputDialogHelper.InputCallback {

    public final BaseActivity activity;

    public ParseLinkCallback(BaseActivity act) {
        this.activity=act;
    }

    @Override
    public void onInput(CharSequence input) {
        final BaseActivity act =this.activity;
        // String concatenation turns a null input into the text "null" instead of throwing.
        final String link=""+input;
        TranscribeHelper.bumpRequestCounter();
        // Read right after the bump, so this request gets the incremented counter value.
        final int requestId=TranscribeHelper.requestCounter;
        final KProgressHUD loading =new KProgressHUD(act);
        TextUtil.configureAlert(loading,KProgressHUD.Style.SPIN_INDETERMINATE,"正在解析中",true);
        loading.setAnimationSpeed(2);
        loading.setCancellable(new CancelListener());
        loading.setDimAmount(0.5f);
        loading.show();
        TranscribeHelper.createTaskFromLink(act,requestId,loading,link,
                new ArrayList<>());
    }

}
