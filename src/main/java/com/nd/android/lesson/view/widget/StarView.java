/*
 * Compound view that shows a score as five small themed stars from an inflated layout, with one
 * full star per whole point and a half star after them when the fraction is above .5.
 */
package com.nd.android.lesson.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.view.theme.ThemeUtils;

public class StarView extends LinearLayout {
	private ImageView star1, star2, star3, star4, star5;

	public StarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_star_view, this, true);
		initViews();
	}

	private void initViews() {
		star1 = (ImageView) findViewById(R.id.iv_star1);
		star2 = (ImageView) findViewById(R.id.iv_star2);
		star3 = (ImageView) findViewById(R.id.iv_star3);
		star4 = (ImageView) findViewById(R.id.iv_star4);
		star5 = (ImageView) findViewById(R.id.iv_star5);
	}

	/**
	 * The bands are checked one after another and at most one matches. For example, 4.6 falls in
	 * [4,5), so stars 1 to 4 are full and star 5 is half because 4.6 > 4.5. A score below 1
	 * changes nothing, and stars outside the matching band keep their earlier image.
	 */
	public void setScore(float score) {
		if (score >= 1 && score < 2) {
			setStarImage(star1, true, false);
			if (score > 1.5) {
				setStarImage(star2, true, true);
			}
		}
		if (score >= 2 && score < 3) {
			setStarImage(star1, true, false);
			setStarImage(star2, true, false);
			if (score > 2.5) {
				setStarImage(star3, true, true);
			}
		}
		if (score >= 3 && score < 4) {
			setStarImage(star1, true, false);
			setStarImage(star2, true, false);
			setStarImage(star3, true, false);
			if (score > 3.5) {
				setStarImage(star4, true, true);
			}
		}
		if (score >= 4 && score < 5) {
			setStarImage(star1, true, false);
			setStarImage(star2, true, false);
			setStarImage(star3, true, false);
			setStarImage(star4, true, false);
			if (score > 4.5) {
				setStarImage(star5, true, true);
			}
		}
		// Scores of 5 or more, including values past 5, light all five stars fully.
		if (score >= 5) {
			setStarImage(star1, true, false);
			setStarImage(star2, true, false);
			setStarImage(star3, true, false);
			setStarImage(star4, true, false);
			setStarImage(star5, true, false);
		}
	}

	/**
	 * Lit stars use the small themed images, while unlit ones use the same fixed big-star drawable
	 * as the other star views.
	 */
	private void setStarImage(ImageView img, boolean isLit, boolean isHalf) {
		if (isLit) {
			if (isHalf) {
				img.setImageResource(ThemeUtils.getAttrResId(R.attr.ic_star_small_light_half));
			} else {
				img.setImageResource(ThemeUtils.getAttrResId(R.attr.ic_star_small_light));
			}
		} else {
			img.setImageResource(R.drawable.ic_star_big);
		}
	}
}
