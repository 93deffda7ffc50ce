package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

/**
 * The floating counsel button: a tap counts its events and opens the counsel chat.
 */
public class CounselFloatView extends ImageView implements View.OnClickListener {

    /** Counted on every tap. */
    private String events;
    /** Counted, with the page it came from, when the chat opens. */
    private String openEvent;
    private String openFrom;

    public CounselFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setEvents(String events) {
        this.events = events;
    }

    public void setCounselConfig(String openEvent, String openFrom) {
        this.openEvent = openEvent;
        this.openFrom = openFrom;
    }

    @Override
    public void onClick(View v) {
        if (events != null) {
            MobclickAgent.onEvent(getContext(), events);
        }
        if (openEvent != null) {
            MobclickAgent.onEvent(getContext(), openEvent + "_" + openFrom);
        }
    }
}
