/*
 * Animator listener for the live video fragment, written against the nineoldandroids animation
 * API; its start, repeat, cancel and end callbacks each return without acting, so attaching it
 * changes nothing about an animation.
 */
package com.nd.android.lesson.view.fragment;

class LiveAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final LiveVideoDialogFragment fragment;

    LiveAnimatorListener(LiveVideoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }

    @Override public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
    }

    @Override public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }
}
