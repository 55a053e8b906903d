/*
 * A click on the attached view clears all text from the EditText given to the constructor, leaving
 * the field empty for new input.
 */
package app.media;

import android.view.View;
import android.widget.EditText;

public final class ClearTextListener implements View.OnClickListener {
    public final EditText editText;

    public ClearTextListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.setText("");
    }
}
