/*
 * Sets the fragment's selectedSpreadData when a level is picked in the spread dialog, using the
 * dialog factory's data. The levelSelected argument itself is not used.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.view.listener.LevelSelectListener;

class SpreadLevelListener implements LevelSelectListener {
    final AnswerSpreadDialogFactory parent;

    SpreadLevelListener(AnswerSpreadDialogFactory parent) {
        this.parent = parent;
    }

    @Override
    public void onLevelSelected(int levelSelected) {

        // 等于1即为大类，否则取其顶层父类
        if (parent.data.getLevel() == 1) {
            parent.outer.fragment.selectedSpreadData = parent.data;
        } else {
            parent.outer.fragment.selectedSpreadData = parent.outer.fragment.spreadDataManager.findTopSpreadData(parent.data.getTopParentId());
        }
    }

}
