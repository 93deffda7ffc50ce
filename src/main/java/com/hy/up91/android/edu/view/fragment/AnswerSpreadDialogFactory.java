/*
 * Builds the RefreshQuestionTypeFragmentDialog for an answer spread. The fragment's
 * spreadDataManager converts the spread data into the "answer_spread_data" argument. A
 * SpreadLevelListener built from this factory is attached, and it later reads the factory's data
 * and outer listener when a level is picked.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.up91.android.exercise.service.model.AnswerSpreadData;

class AnswerSpreadDialogFactory implements DialogHelper.DialogBuilder<DialogFragment> {
    final AnswerSpreadListener outer;
    final AnswerSpreadData data;

    AnswerSpreadDialogFactory(AnswerSpreadListener outer, AnswerSpreadData data) {
        this.outer = outer;

        this.data = data;
    }

    @Override
    public DialogFragment createDialog() {
        RefreshQuestionTypeFragmentDialog dialog = new RefreshQuestionTypeFragmentDialog();

        Bundle bundle = new Bundle();
        bundle.putSerializable("answer_spread_data", outer.fragment.spreadDataManager.buildSpreadData(data));
        dialog.setArguments(bundle);

        dialog.setLevelSelectListener(new SpreadLevelListener(this));

        return dialog;
    }

}
