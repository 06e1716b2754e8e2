/*
 * Binds a received video message into a chat row: a thumbnail from the local file with a play
 * flag, duration and size, or a failure picture with a retry button, or a spinner while the
 * presenter downloads. bindData chooses the case from the message state and the file's state, and
 * loadImage and setReDownloadVisible swap the thumbnail for the failure picture and hide the
 * overlays. Tapping the play flag asks the presenter to preview, a long press shows the popup, and
 * the retry button requests the download again, each using the message bound at that moment.
 */
package com.ralvalor.im.uikit.newui.holder.receive;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvalor.im.common.utils.FileSizeUtils;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.file.VideoFileInfo;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.newui.base.BaseReceHolder;
import com.ralvalor.im.uikit.utils.file.FileUtils;
import com.ralvalor.im.uikit.utils.log.LogUtil;
import com.ralvalor.im.uikit.view.ChatImageView;
import com.ralvalor.im.uikit.view.CircleProgressBar;

public class ViewReceVideoHolder extends BaseReceHolder {

    private ChatImageView mChatImage = (ChatImageView) findViewById(R.id.img_send_image);
    private ImageView mPlayFlagImg = (ImageView) findViewById(R.id.img_play_flag);
    private CircleProgressBar mLoadingPBar = (CircleProgressBar) findViewById(R.id.pbar_video_loading);
    /**
     * Assigned in the constructor rather than as an initializer; the retry listener below needs
     * mRetryBtn to be found first.
     */
    private ProgressBar mLoadingPbar;
    private TextView mVideoTimeTv = (TextView) findViewById(R.id.tv_video_duration);
    private TextView mVideoSizeTv = (TextView) findViewById(R.id.tv_video_size);
    private ImageButton mRetryBtn;

    public ViewReceVideoHolder(View itemView) {
        super(itemView);
        mLoadingPbar =(ProgressBar)findViewById(R.id.pbar_loading);
        mRetryBtn =(ImageButton)findViewById(R.id.img_retry_download);
        mPlayFlagImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The popup's result is returned as whether the long press was consumed.
                return showPopDialog();
            }
        });

        mPlayFlagImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().previewVideo(dataSource);
            }
        });

        // Shows the spinner and hides the button before asking the presenter for the file of the
        // currently bound message.
        mRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingPbar.setVisibility(View.VISIBLE);
                mRetryBtn.setVisibility(View.GONE);
                getPresenter().downLoadFile(dataSource.getFileInfo());
            }
        });
    }


    @Override
    public void bindData(int position, TalkMessageBean dataSource) {
        super.bindData(position, dataSource);

        // The cast assumes the bound message carries a VideoFileInfo; when it is null, the method
        // returns before resetting any views and before the read receipt.
        VideoFileInfo videoFileInfo = (VideoFileInfo) dataSource.getFileInfo();

        if (videoFileInfo == null) {
            LogUtil.e("ERROR: video file info is null error");
            return;
        }
        // The overlays and retry button are reset because a reused row may still show another
        // message's state.
        mPlayFlagImg.setVisibility(View.VISIBLE);
        mVideoTimeTv.setVisibility(View.VISIBLE);
        mVideoSizeTv.setVisibility(View.VISIBLE);
        // A reused row may still show another message's retry button.
        mRetryBtn.setVisibility(View.GONE);

        // Message state 5 hides the play flag and shows a fixed drawable without reading the file.
        if (dataSource.getMessageState() == 5){
            mPlayFlagImg.setVisibility(View.GONE);

            mChatImage.setImageResource(R.mipmap.im_uikit_bg_shanxin_image);
        } else {

            // An empty path shows the retry button and returns, so no read receipt is sent for
            // this bind.
            if (TextUtils.isEmpty(videoFileInfo.getFilePath())) {
                setReDownloadVisible();
                return;
            }

            // 时长格式：分、秒
            mVideoTimeTv.setText(String.format(getStringRes(R.string.im_uikit_video_duration)
                    , videoFileInfo.getAmountOfTime() / 60, videoFileInfo.getAmountOfTime() % 60));

            mVideoSizeTv.setText(FileSizeUtils.formatAutoFileSize(videoFileInfo.getRawFileSize()));
            // File state 5 shows retry without overlays, state 2 loads the thumbnail, and any
            // other state shows the spinner, hides the overlays and requests a download on every
            // bind.
            if (videoFileInfo.getFileState() == 5) {
                setProgressBarVisible(false);
                setReDownloadVisible();
                mVideoTimeTv.setVisibility(View.GONE);
                mVideoSizeTv.setVisibility(View.GONE);
            } else if (videoFileInfo.getFileState() == 2) {
                setProgressBarVisible(false);
                loadImage(videoFileInfo.getFilePath());
            } else {
                setProgressBarVisible(true);

                mVideoTimeTv.setVisibility(View.GONE);
                mVideoSizeTv.setVisibility(View.GONE);
                mPlayFlagImg.setVisibility(View.GONE);
                getPresenter().downLoadFile(videoFileInfo);
            }
        }


        // Reached by the state 5 branch too, but a receipt is only requested for message states
        // below 4.
        if (dataSource.getMessageState() < 4) {
            getPresenter().sendReadReceipt(dataSource);
        }

    }

    /**
     * A missing file hides all three overlays so only the failure picture is left.
     */
    private void loadImage(String filePath) {
        if (FileUtils.isFileExists(filePath)){
            mChatImage.loadImage(filePath);
        } else {
            mVideoTimeTv.setVisibility(View.GONE);
            mPlayFlagImg.setVisibility(View.GONE);
            mVideoSizeTv.setVisibility(View.GONE);
            mChatImage.setError(R.mipmap.im_uikit_ic_video_failed);
        }


    }

    /**
     * Unlike the image holder, this sets the drawable directly and leaves the spinner to the
     * caller.
     */
    private void setReDownloadVisible() {
        mChatImage.setImageResource(R.mipmap.im_uikit_ic_video_failed);
        if (null == mRetryBtn) {
            LogUtil.w("ERROR:reDownloadImageBtn is null.");
            return;
        }
        mRetryBtn.setVisibility(View.VISIBLE);
    }

    private void setProgressBarVisible(boolean isVisible) {

        if (isVisible) {
            mLoadingPbar.setVisibility(View.VISIBLE);

        } else {
            mLoadingPbar.setVisibility(View.GONE);

        }
    }

}
