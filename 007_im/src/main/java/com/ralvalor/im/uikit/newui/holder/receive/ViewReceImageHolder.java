/*
 * Binds a received image message into a chat row, choosing between a fixed picture, a retry
 * button, a loading spinner, a still image or an animated GIF from the message state and the
 * attached file's state. bindData first resets the views a reused row may have left visible, then
 * branches; loadImage and loadImageUrl pick the view that shows the local file, while
 * setReDownloadVisible and loadImageResource show fixed drawables. Downloads, previews, read
 * receipts and the destroy animation are handed to the presenter. The click listeners and the
 * delayed destroy callback read the holder's dataSource field when they run, so they act on
 * whatever message the row holds at that moment.
 */
package com.ralvalor.im.uikit.newui.holder.receive;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.file.ImageFileInfo;
import com.ralvalor.im.lib.filemanage.util.HistoryFileUtils;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.newui.base.BaseReceHolder;
import com.ralvalor.im.uikit.utils.file.FileUtils;
import com.ralvalor.im.uikit.utils.log.LogUtil;
import com.ralvalor.im.uikit.view.ChatImageView;

public class ViewReceImageHolder extends BaseReceHolder {

    /**
     * Java runs these field initializers right after the BaseReceHolder constructor returns and
     * before the rest of this constructor, so the listeners set below already see the views.
     */
    private ChatImageView   mChatImage =    (ChatImageView)     findViewById(R.id.img_receive_image);

    private ImageView       mGifImageView =    (ImageView)     findViewById(R.id.img_receive_gif_image);

    private ImageView       mBombFlagImg =      (ImageView)     findViewById(R.id.img_bomb_flag);
    private ProgressBar mLoadingPbar =      (ProgressBar)       findViewById(R.id.pbar_loading);
    private ImageButton mRetryBtn =         (ImageButton)       findViewById(R.id.img_retry_download);

    public ViewReceImageHolder(View itemView) {
        super(itemView);

        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().previewImage(dataSource);
            }
        });

        // Shows the spinner and clears the old bitmap before asking the presenter to download the
        // file of the message bound at click time.
        mRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingPbar.setVisibility(View.VISIBLE);
                mChatImage.setImageBitmap(null);
                mRetryBtn.setVisibility(View.GONE);
                //开始下载
                getPresenter().downLoadFile(dataSource.getFileInfo());
            }
        });
    }

    /**
     * The checks run in a fixed order: missing file info, then message state 5, then an empty file
     * path, then the file state; each early return also skips the read receipt.
     */
    @Override
    public void bindData(int position, TalkMessageBean dataSource) {
        super.bindData(position, dataSource);
        // A reused row may show another message's GIF or retry button.
        mChatImage.setVisibility(View.VISIBLE);
        mGifImageView.setVisibility(View.GONE);
        if (mRetryBtn != null) mRetryBtn.setVisibility(View.GONE);

        // The cast assumes any message bound to this holder carries an ImageFileInfo.
        ImageFileInfo fileInfo = (ImageFileInfo) dataSource.getFileInfo();

        if (fileInfo == null) {
            LogUtil.e("load image, but file info is null");
            mChatImage.setImageResource(R.mipmap.im_uikit_pic_failed);
            return;
        }

        // Message state 5 shows a fixed drawable and skips the file, the read receipt and the
        // destroy animation.
        if (dataSource.getMessageState() == 5){
            mBombFlagImg.setVisibility(View.GONE);
            mChatImage.setImageResource(R.mipmap.im_uikit_bg_shanxin_image);

        } else {

            mBombFlagImg.setVisibility(View.GONE);

            if (TextUtils.isEmpty(fileInfo.getFilePath())) {
                setReDownloadVisible();
                return;
            }

            // File state 5 shows the retry button, state 2 loads the local file, and any other
            // state shows a placeholder and requests a download again on every bind.
            if (fileInfo.getFileState() == 5) {
                setProgressBarVisible(false);
                setReDownloadVisible();

            } else if (fileInfo.getFileState() == 2) {
                setProgressBarVisible(false);
                loadImage(fileInfo,dataSource);
            } else {
                mChatImage.setImageResource(R.drawable.im_uikit_bg_pbar_loading);
                setProgressBarVisible(true);
                getPresenter().downLoadFile(fileInfo);
            }

            // A receipt is requested on every bind that gets here with a message state below 4,
            // for example state 3 but not state 4.
            if (dataSource.getMessageState() < 4) {
                getPresenter().sendReadReceipt(dataSource);
            }

            // 播放销毁动画，动画结束后显示已销毁图片
            if (dataSource.getMessageState() == 6) {
                // cloneSource is a separate bean built at bind time, so the check below can
                // compare its id with whatever message the row holds 700 ms later.
                startBombAnim();
                final TalkMessageBean cloneSource = new TalkMessageBean(dataSource);
                // The no-argument Handler posts to the looper of the thread calling bindData.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().postDestroyAnimate(cloneSource);
                        // A row rebound to another message since then keeps that message's image.
                        if (ViewReceImageHolder.this.dataSource.getId() == cloneSource.getId())
                            loadImageResource(R.mipmap.im_uikit_bg_shanxin_image);

                    }
                }, 700);
            }
        }
    }

    /**
     * Goes through loadImageResource, so the spinner and flag are hidden along with showing the
     * failure picture.
     */
    private void setReDownloadVisible() {
        loadImageResource(R.mipmap.im_uikit_pic_failed);
        if (null == mRetryBtn) {
            LogUtil.w("ERROR:reDownloadImageBtn is null.");
            return;
        }
        mRetryBtn.setVisibility(View.VISIBLE);
    }
    /**
     * Also passes the bound message's isBomb value to setMessageDestroy each time a fixed drawable
     * is shown.
     */
    private void loadImageResource(int srcId){
        mChatImage.setImageResource(srcId);
        mLoadingPbar.setVisibility(View.GONE);
        mBombFlagImg.setVisibility(View.GONE);
        setMessageDestroy(dataSource.isBomb());
    }

    /**
     * Both views are hidden here and loadImageUrl makes only the one that matches the file type
     * visible again; if the file is missing, the error picture goes on mChatImage, which bindData
     * left visible.
     */
    private void loadImage(ImageFileInfo fileInfo,TalkMessageBean dataSource) {

        if (FileUtils.isFileExists(fileInfo.getFilePath())){

            mChatImage.setVisibility(View.GONE);
            mGifImageView.setVisibility(View.GONE);

            loadImageUrl(fileInfo,dataSource);

        } else {
            mChatImage.setError(R.mipmap.im_uikit_pic_default);

        }
    }

    private void setProgressBarVisible(boolean isVisible) {

        if (isVisible) {
            mLoadingPbar.setVisibility(View.VISIBLE);

        } else {
            mLoadingPbar.setVisibility(View.GONE);
        }
    }

    /**
     * A suffix matching "gif" in any case, such as "GIF", with a non-empty path goes to the plain
     * ImageView through Glide; every other file goes to the ChatImageView.
     */
    private void loadImageUrl(ImageFileInfo imageFileInfo, TalkMessageBean dataSource) {

        String suffix = imageFileInfo.getSuffix();
        if (imageFileInfo!= null && "gif".equalsIgnoreCase(suffix)
                && !TextUtils.isEmpty(imageFileInfo.getFilePath())) {
            String urlGif = imageFileInfo.getFilePath();
            imageFileInfo.getFileSize();
            mChatImage.setVisibility(View.GONE);
            mGifImageView.setVisibility(View.VISIBLE);
            // If HistoryFileUtils reports the file missing, the GIF view stays visible with
            // nothing loaded into it.
            if (HistoryFileUtils.isFileExist(urlGif)) {
                Glide.with(getActivity()).load(urlGif)
                        .placeholder(R.mipmap.im_uikit_pic_default)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(mGifImageView);
            }
        } else {
            mChatImage.setVisibility(View.VISIBLE);
            mGifImageView.setVisibility(View.GONE);
            mChatImage.loadImage(imageFileInfo.getFilePath());
        }
    }

}
