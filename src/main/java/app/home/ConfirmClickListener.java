/*
 * Handles the positive button of the link-input dialog: if validateLink accepts the text, the
 * builder's positiveCallback, when set, receives the current input.
 */
package app.home;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener{
    public final InputDialogHelper.InputDialogBuilder builder;

    public ConfirmClickListener(InputDialogHelper.InputDialogBuilder builder) {
        this.builder=builder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // True means the text lacked "http", so a toast was shown, the dialog stays open and no
        // callback runs.
        if (InputDialogHelper.InputDialogBuilder.validateLink(this.builder,which,this.builder.helper.getInputText()))return;
        final InputDialogHelper.InputCallback callback = this.builder.positiveCallback;
        if (callback!=null){
            callback.onInput(this.builder.helper.getInputText());
        }
    }
}
