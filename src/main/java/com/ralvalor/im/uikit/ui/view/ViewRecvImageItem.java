/*
 * Shows a received image message in a chat list row and drives its download, read receipt and
 * burn-after-reading display. injectView caches the child views and sends preview and retry clicks
 * to the presenter. bindDataSource then picks a failed, destroyed, retry, loaded or downloading
 * display from the message state and the file state. onViewReused clears the image, background,
 * spinner and retry button, so a recycled row keeps nothing from its previous message before the
 * next bind. The private helpers hide the spinner once a final image or error is shown.
 */
package com.ralvalor.im.uikit.ui.view;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.utils.file.FileUtils;
import com.ralvalor.im.uikit.utils.log.LogUtil;
import com.ralvalor.im.uikit.view.ChatImageView;

/**
 * 接收到图片消息的item实现类,对应xml为 im_uikit_item_chat_receive_image
 */
public class ViewRecvImageItem extends BaseReceiveItem {
    private ChatImageView mChatImage;
    private ImageView mBombFlagImg;
    private ProgressBar mLoadingPbar;
    private ImageButton mRetryBtn;

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_item_chat_receive_image;
    }

    @Override
    protected void injectView() {
        super.injectView();
        mChatImage = (ChatImageView) findViewById(R.id.img_receive_image);
        mBombFlagImg = (ImageView) findViewById(R.id.img_bomb_flag);
        mLoadingPbar = (ProgressBar) findViewById(R.id.pbar_loading);
        mRetryBtn = (ImageButton) findViewById(R.id.img_retry_download);

        //图片点击预览
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().previewImage(dataSource);
            }
        });

        mRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the spinner, blanks the image and hides its own button before asking
                // the presenter to download the same file info again.
                mLoadingPbar.setVisibility(View.VISIBLE);
                mChatImage.setImageBitmap(null);
                mRetryBtn.setVisibility(View.GONE);
                getPresenter().downLoadFile(dataSource.getFileInfo());
            }
        });
    }

    @Override
    public void onViewReused() {
        super.onViewReused();
        //重置图片、背景及加载状态
        mChatImage.setImageBitmap(null);
        mContentLayout.setBackgroundResource(0);
        mLoadingPbar.setVisibility(View.GONE);
        mRetryBtn.setVisibility(View.GONE);
    }

    @Override
    public void bindDataSource(int position, TalkMessageBean dataSource) {
        super.bindDataSource(position, dataSource);

        // Without file info the row shows the failed picture and returns early, with no retry
        // button, receipt or destroy handling.
        FileInfo fileInfo = dataSource.getFileInfo();
        if (fileInfo == null) {
            LogUtil.e("load image, but file info is null");
            mChatImage.setImageResource(R.mipmap.im_uikit_pic_failed);
            return;
        }

        if (dataSource.getMessageState() == ConstDef.STATE_DESTROY) {
            //已经阅读，则不再支持阅后即焚，直接显示状态
            mBombFlagImg.setVisibility(View.GONE);
            // A destroyed message shows the placeholder without looking at its file and sends no
            // read receipt.
            mChatImage.setImageResource(R.mipmap.im_uikit_bg_shanxin_image);
        } else {
            mBombFlagImg.setVisibility(View.GONE);

            // An empty path returns before the receipt step, so such a message sends no read
            // receipt from this bind.
            if (TextUtils.isEmpty(fileInfo.getFilePath())) {
                setReDownloadVisible();
                return;
            }

            // A FAIL file shows retry, a DONE one loads from disk, and any other state starts a
            // download.
            if (fileInfo.getFileState() == ConstDef.FAIL) {
                setProgressBarVisible(false);
                setReDownloadVisible();
            } else if (fileInfo.getFileState() == ConstDef.DONE) {
                setProgressBarVisible(false);
                loadImage(fileInfo.getFilePath());
            } else {
                // The spinner drawable fills the image while the presenter downloads, and a later
                // bind with a DONE or FAIL state replaces it.
                mChatImage.setImageResource(R.drawable.im_uikit_bg_pbar_loading);
                setProgressBarVisible(true);
                getPresenter().downLoadFile(fileInfo);
            }

            // Only states below STATE_READED send a receipt.
            if (dataSource.getMessageState() < ConstDef.STATE_READED) {
                getPresenter().sendReadReceipt(dataSource);
            }

            if (dataSource.getMessageState() == ConstDef.STATE_DESTROYING) {
                startBombAnim();

                // The delayed task captures this new bean rather than the field, because the field
                // may point at another message when the task runs 700 ms later. The id check below
                // relies on that.
                final TalkMessageBean cloneSource = new TalkMessageBean(dataSource);
                // new Handler() posts to the looper of the thread calling bindDataSource, so the
                // task runs on that same thread after the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewRecvImageItem.this.getPresenter().postDestroyAnimate(cloneSource);
                        // A view rebound to another message since then keeps that message's image.
                        if (ViewRecvImageItem.this.dataSource.getId() == cloneSource.getId())
                            loadImageResource(R.mipmap.im_uikit_bg_shanxin_image);
                    }
                }, 700L);
            }
        }
    }

    /**
     * set image to the failed resource and show the re-download button.
     */
    private void setReDownloadVisible() {
        // Going through loadImageResource also hides the spinner and the bomb flag, and passes the
        // bound message's bomb flag to setMessageDestroy.
        loadImageResource(R.mipmap.im_uikit_pic_failed);
        if (mRetryBtn == null) {
            LogUtil.w("ERROR:reDownloadImageBtn is null.");
            return;
        }
        mRetryBtn.setVisibility(View.VISIBLE);
    }

    private void loadImageResource(int imageId) {
        mChatImage.setImageResource(imageId);
        mLoadingPbar.setVisibility(View.GONE);
        mBombFlagImg.setVisibility(View.GONE);
        setMessageDestroy(dataSource.isBomb());
    }

    private void loadImage(String imagePath) {
        // A DONE state can still name a file that is gone from disk. That case shows the default
        // picture and no retry button.
        if (FileUtils.isFileExists(imagePath)) {
            mChatImage.loadImage(imagePath);

            if (mContentLayout.getVisibility() == View.VISIBLE) {
                // The presenter is asked to scroll to this row's position only while its content
                // layout is visible.
                getPresenter().scrollTo(curPosition);
            }
        } else {
            mChatImage.setError(R.mipmap.im_uikit_pic_default);
        }
    }

    /**
     * 根据bool变量,展示或者隐藏loading view
     *
     * @param bool
     */
    private void setProgressBarVisible(boolean bool) {
        // Only the spinner changes here. The retry button and image are left to the caller.
        if (bool) {
            mLoadingPbar.setVisibility(View.VISIBLE);
        } else {
            mLoadingPbar.setVisibility(View.GONE);
        }
    }


}
