/*
 * Dispatches clicks on question-screen items by view id to the live, smart exercise, paper exam or
 * race screens. The two side buttons depend on Config.PACKAGE_ID, and the jump item depends on the
 * user's state id. The same item can therefore open different screens per build or per user. Ids
 * that match no branch do nothing.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.view.activity.ContainerActivity;
import com.hy.up91.android.edu.view.base.MenuFragmentTag;
import com.hy.up91.android.edu.view.listener.ItemClickListener;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.up591.android.R;

class RefreshItemClickListener implements ItemClickListener {
    final RefreshQuestionFragment fragment;

    RefreshItemClickListener(RefreshQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int itemId) {
        if (R.id.rl_live_root == itemId) {
            fragment.openLive();
        } else if (R.id.ll_left == itemId) {
            String packageId = Config.PACKAGE_ID;
            // Four package ids send the left button to the race screen; any other id, for example
            // "p1", calls showSmartExercise.
            if ("p17".equals(packageId)
                    || "p18".equals(packageId)
                    || "p12".equals(packageId)
                    || "p138".equals(packageId)) {
            ContainerActivity.start(fragment.getActivity(), MenuFragmentTag.RaceFragment, null);
            } else {
                fragment.showSmartExercise();
            }
        } else if (R.id.ll_right == itemId) {
            String packageId = Config.PACKAGE_ID;
            // Two package ids send the right button to the race screen; all others open the paper
            // exam.
            if ("p137".equals(packageId) || "p136".equals(packageId)) {
            ContainerActivity.start(fragment.getActivity(), MenuFragmentTag.RaceFragment, null);
            } else {
                fragment.showPaperExam();
            }
        } else if (R.id.rl_paper_exam == itemId) {
            fragment.showPaperExam();
        } else if (R.id.rl_smart_exercise == itemId) {

            fragment.showSmartExercise();
        } else if (R.id.rl_daily_race == itemId) {
            ContainerActivity.start(fragment.getActivity(), MenuFragmentTag.RaceFragment, null);
        } else if (R.id.rl_refresh_item_jump1 == itemId) {
            int state = AssistModule.INSTANCE.getUserState().getStateId();
            // State id 1771 opens the paper screen; every other state opens the race screen.
            if (1771 == state) {
                ContainerActivity.start(fragment.getActivity(), MenuFragmentTag.PaperFragment, null);
            } else {
                ContainerActivity.start(fragment.getActivity(), MenuFragmentTag.RaceFragment, null);
            }
        }

    }

}
