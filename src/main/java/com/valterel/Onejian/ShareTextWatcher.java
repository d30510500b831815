/*
 * Counts the characters left for the share text and trims input beyond the activity's maxLength.
 * onTextChanged records the current text. afterTextChanged, which follows it, updates the
 * remaining count, reads the selection, and deletes the overflow when the recorded text is too
 * long, then restores the cursor.
 */
package com.valterel.Onejian;

import android.text.Editable;
import android.text.TextWatcher;

class ShareTextWatcher
        implements TextWatcher {
    private int selectionEnd;
    private int selectionStart;
    final ShareWeiBoActivity activity;
    /**
     * Text reported by the latest onTextChanged; afterTextChanged reads its length, so it relies
     * on that callback having run first.
     */
    private CharSequence previousText;

    ShareTextWatcher(ShareWeiBoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int length = editable.length();
        // Shows maxLength minus the length, e.g. 140 - 141 = -1 until the overflow is trimmed.
        this.activity.numText.setText("" + (this.activity.maxLength - length));
        this.selectionStart = this.activity.weiboEdit.getSelectionStart();
        this.selectionEnd = this.activity.weiboEdit.getSelectionEnd();
        if (this.previousText.length() > this.activity.maxLength) {
            int deleteStart = this.selectionStart;
            int deleteEnd = this.selectionEnd;
            // With no cursor placed yet (the prefilled text), what goes past maxLength is cut.
            if (deleteStart < 1) {
                deleteStart = this.activity.maxLength + 1;
                deleteEnd = length;
            }
            // With maxLength 140, 141 characters and the cursor at 141, this is delete(140, 141),
            // removing the character just typed; the deletion fires this watcher again, which
            // rechecks the length.
            editable.delete(deleteStart - 1, deleteEnd);
            // read after delete: the nested callback has already updated selectionEnd
            int cursor = this.selectionEnd;
            // Setting the text fires the watcher once more on the trimmed content, and
            // setSelection then needs the cursor to lie within the new length.
            this.activity.weiboEdit.setText(editable);
            this.activity.weiboEdit.setSelection(cursor);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.previousText = text;
    }
}
