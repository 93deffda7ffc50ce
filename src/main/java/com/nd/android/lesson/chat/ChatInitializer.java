/*
 * Loads each expression picture from the activity's resources and sets it to square bounds of 20
 * dp converted to pixels, so an ImageSpan draws it at chat-line size. It then registers the
 * picture under its key in ChatExpressions; until this runs, no key in a message is shown as a
 * picture.
 */
package com.nd.android.lesson.chat;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.nd.hy.android.commons.util.display.DensityUtil;

/**
 * Readies the live chat: loads the expression pictures, sized for a chat line.
 */
public final class ChatInitializer {

    private ChatInitializer() {
    }

    public static void init(Activity activity) {
        int size = DensityUtil.dpToPx(activity, 20);
        for (int i = 0; i < ChatExpressions.KEYS.length; i++) {
            Drawable picture = activity.getResources().getDrawable(ChatExpressions.PICTURES[i]);
            picture.setBounds(0, 0, size, size);
            ChatExpressions.put(ChatExpressions.KEYS[i], picture);
        }
    }
}
