/*
 * Question-and-answer events; the join result comes as an int, not a boolean.
 */
package com.gensee.callback;

import com.gensee.qa.QaQuestion;

public interface IQACallback {
    void onQaJoinConfirm(int isOk);

    void onQaSettingUpdate(boolean isQAEnable, boolean allowQuestion, boolean allowAnonymous);

    void onQaQuestion(QaQuestion question, int action);
}
