/*
 * Holds the chat's expression set as two parallel tables of keys and picture resources, plus the
 * pictures loaded from them. ChatInitializer.init fills the loaded map through put, so all and
 * toSpannable see nothing until it has run. The map is guarded by the class lock and is read only
 * through copies.
 */
package com.nd.android.lesson.chat;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.nd.android.lesson.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The chat's expression set: each key (as typed into a message) and its picture.
 */
public final class ChatExpressions {
    /**
     * KEYS[i] pairs with PICTURES[i], so both arrays must keep the same length and order.
     */
    static final String[] KEYS = {"[smile]", "[laugh]", "[cry]", "[angry]", "[like]", "[flower]", "[clap]", "[bye]"};
    static final int[] PICTURES = {R.drawable.ic_emoji_smile, R.drawable.ic_emoji_laugh, R.drawable.ic_emoji_cry,
            R.drawable.ic_emoji_angry, R.drawable.ic_emoji_like, R.drawable.ic_emoji_flower, R.drawable.ic_emoji_clap,
            R.drawable.ic_emoji_bye};

    /**
     * Keeps insertion order, so keys come out in table order; putting a key again replaces its
     * picture.
     */
    private static final Map<String, Drawable> LOADED = new LinkedHashMap<>();

    private ChatExpressions() {
    }

    static synchronized void put(String key, Drawable picture) {
        LOADED.put(key, picture);
    }

    /** The loaded expressions, key to picture (empty before ChatInitializer.init). */
    public static synchronized Map<String, Drawable> all() {
        return new LinkedHashMap<>(LOADED);
    }

    /** The text with each expression key shown as its picture. */
    public static CharSequence toSpannable(String text) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        for (Map.Entry<String, Drawable> e : all().entrySet()) {
            // Each search starts one past the last match, so every occurrence gets its own span;
            // for "[smile][smile]" the spans cover 0-7 and 7-14.
            for (int at = text.indexOf(e.getKey()); at >= 0; at = text.indexOf(e.getKey(), at + 1)) {
                spannable.setSpan(new ImageSpan(e.getValue()), at, at + e.getKey().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
