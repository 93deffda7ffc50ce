/*
 * When a view animation ends, this listener shows the advertisement close button and a connecting
 * line. It sizes the line to span the vertical gap between the close button and the banner. It
 * then fades the button in while sliding the line up by that same gap, over 800 ms. The start and
 * repeat callbacks do nothing.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.nd.hy.android.hermes.assist.util.DisplayUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class AdCloseAnimationListener implements Animation.AnimationListener {
    final AdvertisementDialogFragment fragment;
    AdCloseAnimationListener(AdvertisementDialogFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.mIvAdClose.setVisibility(View.VISIBLE);
        fragment.mViewLine.setVisibility(View.VISIBLE);

        AnimatorSet set = new AnimatorSet();

        int[] xyClose = new int[2];
        fragment.mIvAdClose.getLocationOnScreen(xyClose);
        // The close button's screen y is pushed down by 42 dp before the gap is measured, so the
        // gap is banner y minus (button y + 42 dp).
        xyClose[1] += DisplayUtils.dpToPx(fragment.getActivity(), 42f);

        int[] xyFullBanner = new int[2];
        fragment.vpBanner.getLocationOnScreen(xyFullBanner);

        ViewGroup.LayoutParams lineParams = fragment.mViewLine.getLayoutParams();
        lineParams.height = xyFullBanner[1] - xyClose[1];
        fragment.mViewLine.setLayoutParams(lineParams);

        // 淡入和向上移动两个效果
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(fragment.mIvAdClose, "alpha", new float[]{0f, 1f});
        // The slide uses the line's own height negated, so the line moves up by exactly the
        // distance it was sized to cover.
        ObjectAnimator animatorUp = ObjectAnimator.ofFloat(fragment.mViewLine,
                "translationY", new float[]{0, -(xyFullBanner[1] - xyClose[1])});

        set.play(animatorAlpha).with(animatorUp);
        set.setDuration(800);
        set.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
