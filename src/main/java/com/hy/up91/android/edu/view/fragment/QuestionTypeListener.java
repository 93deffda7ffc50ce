/*
 * Stores the selected question type as the fragment's bankId, then reloads questions through
 * refreshQuestions with null, 1 and false.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.view.listener.TypeSelectListener;

class QuestionTypeListener implements TypeSelectListener {
    final RefreshQuestionFragment fragment;

    QuestionTypeListener(RefreshQuestionFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onTypeSelected(int quesionType) {
        fragment.bankId = quesionType;

        fragment.refreshQuestions(null, 1, false);
    }

}
