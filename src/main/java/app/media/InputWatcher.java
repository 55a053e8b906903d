package app.media;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Watches the link field: after each edit the clear button shows for text and the paste button
 * for an empty field.
 */
public final class InputWatcher implements TextWatcher {
    public final EditText editText;
    public final TextView clearView;
    public final TextView pasteView;

    public InputWatcher(EditText editText, TextView clearView, TextView pasteView) {
        this.editText = editText;
        this.clearView = clearView;
        this.pasteView = pasteView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        TranscribeHelper.updateEmptyHint(editText, clearView, pasteView);
    }
}
