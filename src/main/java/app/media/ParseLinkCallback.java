package app.media;

import com.drametor.tishi.base.BaseActivity;

import app.home.InputDialogHelper;
import b.i.a.e_2;

import java.util.ArrayList;

public final class ParseLinkCallback implements InputDialogHelper.InputCallback {

    public final BaseActivity activity;

    public ParseLinkCallback(BaseActivity act) {
        this.activity=act;
    }

    /**
     * Starts parsing a pasted link under a fresh request id, showing a spinner dialog before the
     * task is created.
     */
    @Override
    public void onInput(CharSequence input) {
        final BaseActivity act =this.activity;
        // String concatenation turns a null input into "null" instead of throwing.
        final String link=""+input;
        // Bump first and read after, so requestId holds the value just incremented to.
        TranscribeHelper.bumpRequestCounter();
        final int requestId=TranscribeHelper.requestCounter;
        final e_2 loading =new e_2(act);
        b.c.a.a.a.q(loading,e_2.b_2.SPIN_INDETERMINATE,"正在解析中",true);
        loading.f = 2;
        loading.e(new ParseCancelListener());
        loading.g(0.5f);
        loading.j();
        TranscribeHelper.createTaskFromLink(act,requestId,loading,link,
                new ArrayList<>());
    }

}
