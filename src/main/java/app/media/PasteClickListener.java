/*
 * A click replaces the EditText's contents with the clipboard text read through the application
 * context, then moves the cursor to the end.
 */
package app.media;

import android.view.View;
import android.widget.EditText;

import com.drametor.tishi.App;

public final class PasteClickListener implements View.OnClickListener {
    public final EditText editText;

    public PasteClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // Any exception while reading the clipboard or setting the selection is caught and
        // ignored, so the click never crashes.
        try {
            String content = ClipboardUtil.getClipboardText(App.app);
            this.editText.setText(content);
            this.editText.setSelection(content.length()); //让光标跑到最后一位字符处
        } catch (Exception e) {
        }
    }
}
