/*
 * Handles the spread callbacks of RefreshQuestionFragment. A request to show an answer spread
 * opens the spread dialog through DialogHelper, on the fragment's child fragment manager with an
 * empty tag. Knowledge selection is ignored.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.view.listener.AnswerSpreadCallback;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;

class AnswerSpreadListener implements AnswerSpreadCallback {
    final RefreshQuestionFragment fragment;

    AnswerSpreadListener(RefreshQuestionFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onKnowledgeSelected(ErrowQuestionKnowledge selectedKnowledge) {
    }

    @Override
    public void showAnswerSpread(AnswerSpreadData data) {
        DialogHelper.showDialog(fragment.getChildFragmentManager(), new AnswerSpreadDialogFactory(this, data),
                "");
    }

}
