/*
 * Keeps one process-wide list of chat lines. Every method locks the same instance, so adds from
 * the room's threads and reads from the UI thread never interleave.
 */
package com.nd.android.lesson.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat lines of the live class being watched, in arrival order. Lines come from the room's
 * threads and are read on the UI thread.
 */
public class ChatManager {
    private static final ChatManager INSTANCE = new ChatManager();
    private final List<ChatMessage> messages = new ArrayList<>();

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addMessage(ChatMessage message) {
        messages.add(message);
    }

    /** A copy of the lines so far. */
    public synchronized List<ChatMessage> getMessages() {
        // Returns a copy, so the caller can walk it while new lines keep arriving.
        return new ArrayList<>(messages);
    }

    public synchronized void clear() {
        messages.clear();
    }
}
