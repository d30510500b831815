package com.valterel.Onejian;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Shows how many characters remain and trims input that goes past maxLength.
 */
class ShareTextWatcher
        implements TextWatcher {
    private int selectionEnd;
    private int selectionStart;
    final ShareWeiBoActivity activity;
    private CharSequence previousText;

    ShareTextWatcher(ShareWeiBoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        TextView numText = this.activity.numText;
        int maxLength = this.activity.maxLength;
        int length = editable.length();
        // This can go negative, e.g. maxLength 140 and 143 characters give "-3".
        int remaining = maxLength - length;
        String remainingText = "" + remaining;
        numText.setText(remainingText);
        int start = this.activity.weiboEdit.getSelectionStart();
        this.selectionStart = start;
        int end = this.activity.weiboEdit.getSelectionEnd();
        this.selectionEnd = end;
        // previousText was set in onTextChanged, which always runs before afterTextChanged for the
        // same edit.
        if (this.previousText.length() > this.activity.maxLength) {
            int deleteStart = this.selectionStart;
            int deleteEnd = this.selectionEnd;
            // With no cursor placed yet (the prefilled text), what goes past maxLength is cut.
            if (deleteStart < 1) {
                deleteStart = maxLength + 1;
                deleteEnd = length;
            }
            // Removes from the character before the cursor through the selection end, e.g. a
            // cursor at 141 removes index 140.
            editable.delete(deleteStart - 1, deleteEnd);
            // read after delete: the nested callback has already updated selectionEnd
            int cursor = this.selectionEnd;
            EditText weiboEdit = this.activity.weiboEdit;
            weiboEdit.setText(editable);
            EditText selectionEdit = this.activity.weiboEdit;
            int selection = cursor;
            selectionEdit.setSelection(selection);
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
