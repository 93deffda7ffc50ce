/*
 * Row widget that renders a download item's state as a progress bar, a status icon chosen by image
 * level and a coloured status text, or as a finished-size label that replaces them. The
 * constructor inflates the layout and keeps the child views. setDownloadData resets visibility and
 * the warning flag before each update, so the same view can be rebound to different items.
 */
package com.nd.android.lesson.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.download.DownloadItem;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.hermes.assist.util.FormatUtil;
import com.nd.hy.android.hermes.assist.view.theme.ThemeUtils;
import com.nd.hy.android.hermes.assist.view.widget.DownloadRectProgressBar;

public class DownLoadProgressView extends RelativeLayout {

    private Context context;
    private TextView progressText;
    private TextView completeText;
    private RelativeLayout progressLayout;
    private DownloadRectProgressBar progressBar;
    private ImageView statusIcon;

    public DownLoadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.widget_download_progress, this);
        progressBar = (DownloadRectProgressBar) findViewById(R.id.rrpb_progressbar);
        progressText = (TextView) findViewById(R.id.tv_progress);
        statusIcon = (ImageView) findViewById(R.id.iv_download_status);
        // Level 0 is the not-downloaded look; setDownloadData uses 1 for downloading, 2 for
        // waiting, 3 for paused and 4 for failed.
        statusIcon.setImageLevel(0);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_download_progress);
        completeText = (TextView) findViewById(R.id.tv_download_complete);
    }

    /**
     * Each branch below sets only what it changes, so the reset comes first. Without it, a row
     * reused after a completed or failed item would keep the hidden progress area or the warning
     * style.
     */
    public void setDownloadData(DownloadItem item) {
        progressLayout.setVisibility(VISIBLE);
        completeText.setVisibility(GONE);
        progressBar.setWarning(false);
        // A null item counts as not downloaded: icon level 0, the not-downloaded text in a grey
        // tone, and zero progress.
        if (item == null) {
            statusIcon.setImageLevel(0);
            progressText.setText(context.getString(R.string.not_download));
            progressText.setTextColor(ThemeUtils.getColor(R.attr.common_black_38_gray_16));
            progressBar.setProgress(0);
            return;
        }
        DownloadStatus status = item.getStatus();
        if (DownloadStatus.STATUS_ERROR == status) {
            statusIcon.setImageLevel(4);
            progressText.setText(context.getString(R.string.download_fail));
            progressText.setTextColor(ThemeUtils.getColor(R.attr.lesson_round_rect_progressbar_warning));
            progressBar.setWarning(true);
            progressBar.setProgress(item.getProgress());
        } else if (DownloadStatus.STATUS_COMPLETED == status) {
            progressLayout.setVisibility(GONE);
            completeText.setVisibility(VISIBLE);
            completeText.setText(FormatUtil.formatFileSize(item.getTotalSize()));
        } else if (DownloadStatus.STATUS_DOWNLOADING == status || DownloadStatus.STATUS_PREPARING == status
                || DownloadStatus.STATUS_UNDEFINED == status) {
            statusIcon.setImageLevel(1);
            progressText.setText(String.format(context.getString(R.string.download_progress), item.getProgress()));
            progressText.setTextColor(ThemeUtils.getColor(R.attr.color_question_position));
            progressBar.setProgress(item.getProgress());
        } else if (DownloadStatus.STATUS_WAITING == status) {
            statusIcon.setImageLevel(2);
            progressText.setText(context.getString(R.string.download_wait));
            progressText.setTextColor(ThemeUtils.getColor(R.attr.color_question_position));
            progressBar.setProgress(0);
        } else {
            statusIcon.setImageLevel(3);
            progressText.setText(context.getString(R.string.download_pause));
            progressText.setTextColor(ThemeUtils.getColor(R.attr.color_question_position));
            progressBar.setProgress(item.getProgress());
        }
    }
}
