/*
 * Adapts the chat lines for a ListView. refresh() swaps in the list ChatManager returns and
 * redraws. getView inflates or reuses a row, then fills the header with the sender and HH:mm time,
 * colours it by the teacher flag, and renders the rich text with expressions through
 * ChatExpressions.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.chat.ChatExpressions;
import com.nd.android.lesson.chat.ChatManager;
import com.nd.android.lesson.chat.ChatMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The live chat list: sender and time over the line, the teacher's lines in the primary colour.
 * refresh() takes the lines ChatManager holds now.
 */
public class ChatAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so the list shows nothing until the first refresh().
     */
    private List<ChatMessage> messages = new ArrayList<>();
    /**
     * Formats with the device locale and time zone, for example a message time of 14:05 local
     * reads "14:05".
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public ChatAdapter(Context context) {
        this.context = context;
    }

    public void refresh() {
        // Replaces the reference instead of copying items, so the adapter shows whatever list
        // ChatManager handed back.
        messages = ChatManager.getInstance().getMessages();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_live_chat, parent, false);
        ChatMessage message = getItem(position);
        TextView sender = (TextView) view.findViewById(R.id.tv_chat_sender);
        TextView content = (TextView) view.findViewById(R.id.tv_chat_content);
        // getTime() is read as epoch milliseconds, the unit Date(long) expects.
        sender.setText(message.getSender() + "  " + timeFormat.format(new Date(message.getTime())));
        // Both the text and the colour are set on every bind, so a recycled row never keeps the
        // previous sender's colour.
        sender.setTextColor(context.getResources().getColor(message.isTeacher() ? R.color.primary_color : R.color.gray_38));
        content.setText(ChatExpressions.toSpannable(message.getRichText()));
        return view;
    }
}
