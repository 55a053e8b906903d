/*
 * Click handler for CreateActivity's input field: mode 0 empties it, and mode 1 replaces its text
 * with the clipboard text and puts the cursor at the end. The activity is held as Object and cast
 * on each click, so it must be a CreateActivity or the cast throws ClassCastException.
 */
package com.drametor.tishi.activity;

import android.view.View;

import app.media.ClipboardUtil;

import com.drametor.tishi.App;

public final class ClearOrPasteListener implements View.OnClickListener {
    // 0 clears the input, 1 pastes the clipboard text into it
    public final int mode;
    public final Object activity;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                CreateActivity.getEditText((CreateActivity)this.activity).setText("");
                return;
            }
            case 1: {
                try {
                    // Any exception while reading the clipboard or setting the text is swallowed,
                    // so a failed paste leaves the screen without feedback.
                    String clipboardText = ClipboardUtil.getClipboardText(App.getApp());
                    CreateActivity.getEditText((CreateActivity)this.activity).setText(clipboardText);
                    CreateActivity.getEditText((CreateActivity)this.activity).setSelection(clipboardText.length());
                }
                catch (Exception exception) {}
                return;
            }
        }
        // `throw null` raises a NullPointerException, so any mode other than 0 or 1 fails on
        // click.
        throw null;
    }

    public ClearOrPasteListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }
}
