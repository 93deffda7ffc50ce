/*
 * Starts an Ntalker chat with "course_" plus AssistManager's course id, e.g. "course_42" for
 * course 42, and passes along its counsel info.
 */
package com.nd.hy.android.hermes.assist.util;

import android.app.Activity;

import com.nd.hy.android.hermes.assist.AssistManager;

import cn.xiaoneng.uiapi.Ntalker;

/**
 * Opens the counsel chat about the course and page that AssistManager holds.
 */
public class CounselChatUtils {

    public static void toCounselChat(Activity activity) {
        AssistManager manager = AssistManager.getInstance();
        Ntalker.getInstance().startChat(activity, "course_" + manager.getCourseId(), manager.getCounselInfo());
    }
}
