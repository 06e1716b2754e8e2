/*
 * Send-side row for video messages. The constructor looks up the thumbnail, play flag, progress
 * ring and duration views, and wires their clicks to the presenter's video preview. bindData then
 * sets those views for each message through updateProgress, which chooses between the ring and the
 * play flag from the message state, and loadImage, which shows the thumbnail or the error image.
 */
package com.ralvalor.im.uikit.newui.holder.send;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.file.VideoFileInfo;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.newui.base.BaseSendHolder;
import com.ralvalor.im.uikit.utils.file.FileUtils;
import com.ralvalor.im.uikit.utils.log.LogUtil;
import com.ralvalor.im.uikit.view.ChatImageView;
import com.ralvalor.im.uikit.view.CircleProgressBar;

public class ViewSendVideoHolder extends BaseSendHolder {

    private ChatImageView mChatImage;

    private ImageView mPlayFlagImg;

    private CircleProgressBar mLoadingPBar;

    private TextView mVideoTimeTv;

    public ViewSendVideoHolder(View itemView) {
        super(itemView);

        mChatImage = findViewById(R.id.img_send_image);

        mPlayFlagImg = findViewById(R.id.img_play_flag);

        mLoadingPBar = findViewById(R.id.pbar_video_loading);

        mVideoTimeTv = findViewById(R.id.tv_video_duration);

        // Both click handlers read the dataSource field at tap time, so a recycled holder previews
        // the message it is bound to at that moment.
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().previewVideo(dataSource);
            }
        });
        mPlayFlagImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().previewVideo(dataSource);
            }
        });
        // The result of showPopDialog is handed back to the view as whether the long click was
        // handled.
        mPlayFlagImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return showPopDialog();
            }
        });

    }

    @Override
    public void bindData(int position, TalkMessageBean dataSource) {
        super.bindData(position, dataSource);

        VideoFileInfo videoFileInfo = (VideoFileInfo) dataSource.getFileInfo();
        // On null the row shows the error image, with no ring, flag or duration.
        if (null == videoFileInfo) {
            LogUtil.e("Video file info is null error.");
            mLoadingPBar.setVisibility(View.GONE);
            loadImage(null);
            return;
        }

        // Visibility is reset on every bind because holders are reused. updateProgress and then
        // loadImage may hide the flag or duration again, so this order matters.
        mPlayFlagImg.setVisibility(View.VISIBLE);
        mVideoTimeTv.setVisibility(View.VISIBLE);

        updateProgress(videoFileInfo.getTranslatePercent());

        loadImage(videoFileInfo.getFilePath());

        // The stored time is split into whole sixties and a remainder for the format string, so
        // 125 gives 2 and 5.
        mVideoTimeTv.setText(String.format(getStringRes(R.string.im_uikit_video_duration),
                (videoFileInfo.getAmountOfTime() / 60),(videoFileInfo.getAmountOfTime() % 60)));
    }

    private void loadImage(String filePath) {
        if (FileUtils.isFileExists(filePath)) {
            // 1: load as thumbnail
            mChatImage.loadImage(filePath, 1);
        } else {
            mVideoTimeTv.setVisibility(View.GONE);
            mPlayFlagImg.setVisibility(View.GONE);
            mChatImage.setError(R.mipmap.im_uikit_ic_video_failed);
        }
    }

    private void updateProgress(int progress) {
        // 1: file is still being sent
        if (dataSource.getMessageState() == 1) {
            mPlayFlagImg.setVisibility(View.GONE);
            mLoadingPBar.setVisibility(View.VISIBLE);
            mLoadingPBar.setProgress(progress);
        } else {
            mPlayFlagImg.setVisibility(View.VISIBLE);
            mLoadingPBar.setVisibility(View.GONE);
        }
    }

}
