/*
 * Shows a path either as a playing video or as a picture drawn by the caller's ImageLoader, with
 * the progress bar shown by showLoading until then. show hides the progress and makes only the
 * chosen view visible. It does not touch the other view, whose visibility stays as the layout or
 * an earlier call left it.
 */
package com.ralvalor.im.uikit.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.ralvalor.im.common.imageloader.ImageLoader;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.base.ImActivitySuperView;
import com.ralvalor.im.uikit.ui.activity.FilePreviewActivity;

/**
 * The preview screen's view: the picture, or the video playing, or the progress while it comes.
 */
public class ViewFilePreview extends ImActivitySuperView<FilePreviewActivity> {
    private ImageView mImage;
    private VideoView mVideo;
    private ProgressBar mProgress;

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_activity_file_preview;
    }

    @Override
    protected int getToolbarType() {
        return ToolbarDef.NAVIGATE_BACK;
    }

    @Override
    protected void injectView() {
        super.injectView();
        mImage = (ImageView) findViewById(R.id.img_preview);
        mVideo = (VideoView) findViewById(R.id.video_preview);
        mProgress = (ProgressBar) findViewById(R.id.pbar_preview);
    }

    public void showLoading() {
        mProgress.setVisibility(View.VISIBLE);
    }

    public void show(String path, boolean video, ImageLoader imageLoader) {
        mProgress.setVisibility(View.GONE);
        // video chooses the branch, and the path goes to VideoView or the loader as given.
        if (video) {
            mVideo.setVisibility(View.VISIBLE);
            mVideo.setVideoPath(path);
            mVideo.start();
        } else {
            mImage.setVisibility(View.VISIBLE);
            imageLoader.loadImage(mImage, path);
        }
    }
}
