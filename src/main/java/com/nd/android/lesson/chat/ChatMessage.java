/*
 * Plain holder for one chat line: its content, a rich-text form, the sender, whether the sender is
 * the teacher, and a time value. All fields are set and read through bean accessors that make no
 * checks.
 */
package com.nd.android.lesson.chat;

/**
 * One line of the live class's public chat.
 */
public class ChatMessage {
    private String content;
    private String richText;
    private String sender;
    private boolean teacher;
    /**
     * Stored as given; nothing here fixes its unit or origin.
     */
    private long time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRichText() {
        return richText;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
