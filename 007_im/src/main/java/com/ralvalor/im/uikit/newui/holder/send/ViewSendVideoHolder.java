/*
 * Binds an outgoing video message to a chat row by showing the thumbnail, play icon, send-progress
 * ring and duration text. A tap on the content area or play icon asks the presenter to preview the
 * bound message, and a long press on the play icon opens the popup dialog. bindData runs
 * updateProgress before loadImage, so loadImage has the last word on hiding the icon and duration.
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

public class ViewSendVideoHolder extends BaseSendHolder{

    private ChatImageView mChatImage;
    private ImageView mPlayFlagImg;
    private CircleProgressBar mLoadingPBar;
    private TextView mVideoTimeTv;

    public ViewSendVideoHolder(View itemView) {
        super(itemView);
        mChatImage = (ChatImageView)findViewById(R.id.img_send_image);
        mPlayFlagImg = (ImageView)findViewById(R.id.img_play_flag);
        mLoadingPBar = (CircleProgressBar)findViewById(R.id.pbar_video_loading);
        mVideoTimeTv = (TextView)findViewById(R.id.tv_video_duration);
        // Each listener reads dataSource when clicked, not when created, so it acts on whichever
        // message is bound at that moment.
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().previewVideo((TalkMessageBean)dataSource);
            }
        });
        mPlayFlagImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().previewVideo((TalkMessageBean)dataSource);
            }
        });
        mPlayFlagImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The returned value tells Android whether the long press was consumed. If it is
                // false, a normal click may still follow.
                return showPopDialog();
            }
        });
    }

    @Override
    public void bindData(int position, TalkMessageBean dataSource) {
        super.bindData(position, dataSource);
        // This cast assumes every message bound here carries a VideoFileInfo. Any other file info
        // type throws ClassCastException.
        VideoFileInfo videoFileInfo = (VideoFileInfo)dataSource.getFileInfo();
        // With no video info the row shows the error image, with no ring, icon or duration.
        if(null == videoFileInfo){
            LogUtil.e("Video file info is null error.");
            mLoadingPBar.setVisibility(View.GONE);
            loadImage(null);
            return;
        }

        // These are shown again because the holder is reused, and an earlier bind may have hidden
        // them.
        mPlayFlagImg.setVisibility(View.VISIBLE);
        mVideoTimeTv.setVisibility(View.VISIBLE);
        // If the file turns out to be missing, loadImage hides the icon afterwards, even when this
        // call has just shown it.
        updateProgress(videoFileInfo.getTranslatePercent());
        loadImage(videoFileInfo.getFilePath());
        // The amount is split by 60 into a quotient and a remainder, so 125 gives 2 and 5.
        mVideoTimeTv.setText(String.format(getStringRes(R.string.im_uikit_video_duration),
                videoFileInfo.getAmountOfTime()/60, videoFileInfo.getAmountOfTime()%60));
    }

    private void loadImage(String filePath){
        if(FileUtils.isFileExists(filePath)){
            // File exists.
            mChatImage.loadImage(filePath);
        }else{
            mVideoTimeTv.setVisibility(View.GONE);
            mPlayFlagImg.setVisibility(View.GONE);
            mChatImage.setError(R.mipmap.im_uikit_ic_video_failed);
        }
    }

    private void updateProgress(int curPercent){
        // 1: message is being sent
        if(dataSource.getMessageState() == 1){
            mPlayFlagImg.setVisibility(View.GONE);
            mLoadingPBar.setVisibility(View.VISIBLE);
            mLoadingPBar.setProgress(curPercent);
        }else{
            // Every state other than 1 hides the ring and shows the play icon, whatever the
            // percent is.
            mPlayFlagImg.setVisibility(View.VISIBLE);
            mLoadingPBar.setVisibility(View.GONE);
        }
    }

}
