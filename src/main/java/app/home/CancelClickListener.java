/*
 * Handles the negative button of the link-input dialog: unless validateLink consumes the press,
 * the current input text goes to the builder's negativeCallback, if one is set.
 */
package app.home;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener{
    public final InputDialogHelper.InputDialogBuilder builder;

    public CancelClickListener(InputDialogHelper.InputDialogBuilder builder) {
        this.builder=builder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // For the negative button this never returns true, because validateLink only checks
        // BUTTON_POSITIVE.
        if (InputDialogHelper.InputDialogBuilder.validateLink(this.builder,which,this.builder.helper.getInputText()))return;
        final InputDialogHelper.InputCallback callback = this.builder.negativeCallback;
        if (callback!=null){
            callback.onInput(this.builder.helper.getInputText());
        }
    }
}
