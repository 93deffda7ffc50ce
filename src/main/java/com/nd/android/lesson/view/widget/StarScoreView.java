/*
 * Clickable five-star rating input whose score starts at 5 and changes when a star is tapped.
 * Stars 2 to 5 light up up to the tapped star and go dark after it. The code never changes star1's
 * image, so it keeps whatever the layout gives it.
 */
package com.nd.android.lesson.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.view.theme.ThemeUtils;

public class StarScoreView extends LinearLayout implements View.OnClickListener{
	private ImageView star1, star2, star3, star4, star5;
	/**
	 * The stars are not redrawn in the constructor, so the first look comes from the layout and
	 * not from this default.
	 */
	private int score = 5;
	public StarScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_star_score_view, this, true);
		findViews();
		bindClickListeners();
	}
	
	public int getScore() {
		return score;
	}

	private void bindClickListeners() {
		star1.setOnClickListener(this);
		star2.setOnClickListener(this);
		star3.setOnClickListener(this);
		star4.setOnClickListener(this);
		star5.setOnClickListener(this);
	}

	private void findViews() {
		star1 = (ImageView) findViewById(R.id.iv_star1);
		star2 = (ImageView) findViewById(R.id.iv_star2);
		star3 = (ImageView) findViewById(R.id.iv_star3);
		star4 = (ImageView) findViewById(R.id.iv_star4);
		star5 = (ImageView) findViewById(R.id.iv_star5);
	}
	
	/**
	 * Each of stars 2 to 5 is lit when the score reaches its position and dimmed otherwise; for
	 * example, 3 lights stars 2 and 3 and dims 4 and 5. The parameter hides the field, so the
	 * stored score does not change here; only onClick changes it.
	 */
	public void setScore(int score) {
		if (score >= 2) {
			setStarImage(star2, true);
		} else {
			setStarImage(star2, false);
		}
		if (score >= 3) {
			setStarImage(star3, true);
		} else {
			setStarImage(star3, false);
		}
		if (score >= 4) {
			setStarImage(star4, true);
		} else {
			setStarImage(star4, false);
		}
		if (score >= 5) {
			setStarImage(star5, true);
		} else {
			setStarImage(star5, false);
		}
	}

	private void setStarImage(ImageView img, boolean isLit) {
		if (isLit) {
			img.setImageResource(ThemeUtils.getAttrResId(R.attr.icon_course_comment_big_start));
		} else {
			img.setImageResource(R.drawable.ic_star_big);
		}
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		// A click from any view other than the five stars leaves the score as it was but still
		// redraws the stars.
		if (R.id.iv_star1 == id) {
			score = 1;
		} else if (R.id.iv_star2 == id) {
			score = 2;
		} else if (R.id.iv_star3 == id) {
			score = 3;
		} else if (R.id.iv_star4 == id) {
			score = 4;
		} else if (R.id.iv_star5 == id) {
			score = 5;
		}
		setScore(score);
	}
}
