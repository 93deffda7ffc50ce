/*
 * Resets the guide fragment's isAnimating field from the animator's end callback, so any code that
 * reads that flag on the fragment sees the change once the animator finishes.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nineoldandroids.animation.Animator;

class GuideAnimatorListener implements Animator.AnimatorListener {
    final GuideFragment fragment;

    GuideAnimatorListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Only onAnimationEnd clears isAnimating. The other callbacks leave the flag unchanged.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.isAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
