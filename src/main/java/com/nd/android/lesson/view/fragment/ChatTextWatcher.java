package com.nd.android.lesson.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.android.lesson.R;

/**
 * The send button of the live dialog turns to the primary colour while there is text to send.
 */
class ChatTextWatcher implements TextWatcher {
    final LiveVideoDialogFragment fragment;

    ChatTextWatcher(LiveVideoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int color = s.toString().trim().length() > 0 ? R.color.primary_color : R.color.gray_38;
        fragment.sendButton.setTextColor(fragment.getResources().getColor(color));
    }
}
