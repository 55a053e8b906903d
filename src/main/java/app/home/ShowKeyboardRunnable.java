/*
 * Delayed task that finds the dialog's input field and asks InputMethodManager to show the soft
 * keyboard for it with no flags; HeaderView posts it 100 ms after showing the link dialog.
 */
package app.home;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

public class ShowKeyboardRunnable implements Runnable{
    public final AlertDialog dialog;
    public final InputDialogHelper.InputDialogBuilder builder;

    public ShowKeyboardRunnable(InputDialogHelper.InputDialogBuilder builder,AlertDialog dialog) {
        this.builder=builder;
        this.dialog=dialog;
    }

    @Override
    public void run() {
        EditText et = this.builder.findInputView(this.dialog);
        InputMethodManager imm = (InputMethodManager)this.dialog.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et,0);
    }
}
