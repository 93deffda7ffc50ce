/*
 * Stand-in for the live-video SDK's chat input: a plain EditText. An expression is inserted as its key
 * (e.g. "[smile]") at the cursor; the chat text and the rich text are the text as typed, keys included,
 * which the chat list turns back into pictures.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChatEditText extends EditText {

    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getChatText() {
        return getText().toString();
    }

    public String getRichText() {
        return getText().toString();
    }

    public void insertAvatar(String key, int start) {
        int at = Math.max(getSelectionStart(), 0);
        getText().insert(at, key);
    }
}
