package com.nd.android.lesson.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.android.lesson.R;

/**
 * The send button of the live screen turns to the primary colour while there is text to send.
 */
class ChatInputWatcher implements TextWatcher {
    final LiveVideoActivity activity;

    ChatInputWatcher(LiveVideoActivity activity) {
        this.activity = activity;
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
        activity.sendButton.setTextColor(activity.getResources().getColor(color));
    }
}
