/*
 * Stand-in for the counsel-chat helper of the app's counsel module (on the XiaoNeng SDK, not in the tree): it opens
 * the chat through the XiaoNeng stand-in, which only records it, with the page it was opened from as the title.
 */
package com.nd.android.lesson.counsel;

import android.content.Context;

import cn.xiaoneng.e.k;
import cn.xiaoneng.uiapi.Ntalker;

public class CounselHelper {

    private static String consultSource;

    public static void setConsultSource(String source) {
        consultSource = source;
    }

    /** Opens the counsel chat about the course (null: none) from the page named title. */
    public static void openCounsel(Context context, String title, Long courseId) {
        k params = new k();
        params.a = title;
        params.c = consultSource;
        Ntalker.getInstance().startChat(context, courseId == null ? "counsel" : "course_" + courseId, params);
    }
}
