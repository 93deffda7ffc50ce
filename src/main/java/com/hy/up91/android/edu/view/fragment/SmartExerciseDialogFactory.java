/*
 * Creates a SmartExerciseDialog whose arguments carry the fragment's bankId under "BANK_ID". The
 * value is read when createDialog runs, so a type chosen earlier through QuestionTypeListener is
 * included.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class SmartExerciseDialogFactory implements DialogHelper.DialogBuilder<DialogFragment> {
    final RefreshQuestionFragment fragment;

    SmartExerciseDialogFactory(RefreshQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DialogFragment createDialog() {
        SmartExerciseDialog dialog = new SmartExerciseDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BANK_ID", fragment.bankId);
        dialog.setArguments(bundle);

        return dialog;
    }

}
