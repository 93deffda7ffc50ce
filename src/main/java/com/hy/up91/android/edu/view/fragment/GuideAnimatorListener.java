package com.hy.up91.android.edu.view.fragment;

import com.nineoldandroids.animation.Animator;

class GuideAnimatorListener implements Animator.AnimatorListener {
    final GuideFragment fragment;

    GuideAnimatorListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Animator animation) {

    }

    /**
     * Only b clears isAnimating. The other callbacks leave the flag unchanged.
     */
    @Override
    public void b(Animator animation) {
        fragment.isAnimating = false;
    }

    @Override
    public void c(Animator animation) {

    }

    @Override
    public void d(Animator animation) {

    }

}
