/*
 * Colours the send button by whether the input holds non-blank text. Only afterTextChanged does
 * work; the other two callbacks stay empty because only the final text matters.
 */
package com.nd.android.lesson.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.nd.android.lesson.R;

/**
 * The send button of the live room (dialog or screen) turns to the primary colour while there is text to send.
 */
public class ChatTextWatcher implements TextWatcher {
    private final TextView sendButton;

    /**
     * Reads the dialog's sendButton at construction, so the button must already exist.
     */
    ChatTextWatcher(LiveVideoDialogFragment fragment) {
        this(fragment.sendButton);
    }

    /**
     * Protected, so subclasses in other packages, such as ChatInputWatcher, can pass their own
     * button.
     */
    protected ChatTextWatcher(TextView sendButton) {
        this.sendButton = sendButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trims first, so whitespace alone counts as empty: "  " leaves gray_38, and " a" turns
        // primary_color.
        int color = s.toString().trim().length() > 0 ? R.color.primary_color : R.color.gray_38;
        sendButton.setTextColor(sendButton.getResources().getColor(color));
    }
}
