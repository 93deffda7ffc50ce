/*
 * Draws two rounded rectangles on every redraw: a faint track across the full width, then a fill
 * whose width follows the clamped progress. Both setters only store a value and call invalidate to
 * trigger that redraw.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.view.theme.ThemeUtils;

/**
 * A rounded bar filled to the progress (0-100), in the warning colour when setWarning(true).
 */
public class DownloadRectProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private boolean warning;

    public DownloadRectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Values are clamped, so 150 draws as 100 and -5 draws as 0, which keeps the fill inside
        // the track.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height makes both ends semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(ThemeUtils.getColor(R.attr.common_black_38_gray_16));
        // The alpha is set after setColor, so only the track is translucent; the next setColor
        // takes its alpha from the theme colour again.
        paint.setAlpha(60);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Float division keeps partial widths: at width 200 and progress 35 the fill ends at 70
        // px, and at progress 0 the fill has no width.
        rect.right = getWidth() * progress / 100f;
        paint.setColor(ThemeUtils.getColor(warning ? R.attr.lesson_round_rect_progressbar_warning
                : R.attr.color_question_position));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
