/*
 * Holds the image, title, info and progress views of a media row, binds one message to them, and
 * turns a tap into a presenter call or an Activity depending on the message type. Web and location
 * messages are drawn from the message content; voice, photo, video and file messages from its file
 * info. open reads the message saved by the last bind, so bind must run first.
 */
package com.ralvalor.im.uikit.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.core.model.message.file.VideoFileInfo;
import com.ralvalor.im.lib.location.ui.activity.LocationActivity;
import com.ralvalor.im.lib.location.ui.view.LocationVu;
import com.ralvalor.im.lib.share.model.WebPageInfo;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.ui.presenter.ChatListAdapterPresenter;
import com.ralvalor.im.uikit.utils.file.FileUtils;
import com.ralvalor.imsdk.model.IMFileInfo;

import java.io.File;

/**
 * What a voice, picture, video, file, web or location message shows in its row, sent or received,
 * and what a tap on it does.
 */
class ChatMediaContent {
    private final ImageView mImage;
    private final TextView mTitleTv;
    private final TextView mInfoTv;
    private final ProgressBar mProgress;
    /**
     * Saved by bind and read by open; null before the first bind.
     */
    private TalkMessageBean bean;

    ChatMediaContent(View row) {
        mImage = (ImageView) row.findViewById(R.id.img_media);
        mTitleTv = (TextView) row.findViewById(R.id.tv_media_title);
        mInfoTv = (TextView) row.findViewById(R.id.tv_media_info);
        mProgress = (ProgressBar) row.findViewById(R.id.pbar_media);
    }

    void bind(Context context, TalkMessageBean bean, ChatListAdapterPresenter presenter) {
        this.bean = bean;
        FileInfo file = bean.getFileInfo();
        // Both start empty and each branch sets only what it uses, so a reused row loses old text.
        String title = "";
        String info = "";
        int type = bean.getMessageType();
        // The progress bar shows only while the file is loading, whatever the message type.
        boolean loading = file != null && file.getFileState() == IMFileInfo.STATE_LOADING;
        if (type == ConstDef.MSG_TYPE_WEB || type == ConstDef.MSG_TYPE_LOCATION) {
            mImage.setImageResource(type == ConstDef.MSG_TYPE_WEB ? R.mipmap.im_uikit_chat_web : R.mipmap.im_uikit_chat_location);
            if (type == ConstDef.MSG_TYPE_WEB) {
                // Web content is JSON parsed into a WebPageInfo, with a new Gson on each bind.
                WebPageInfo web = new Gson().fromJson(bean.getContent(), WebPageInfo.class);
                title = web.getTitle();
                info = web.getDescription();
            } else {
                // A location shows its raw content as the title, with no info line.
                title = bean.getContent();
            }
        } else if (file != null) {
            if (type == ConstDef.MSG_TYPE_VOICE) {
                mImage.setImageResource(presenter.getVoiceMessageIsPlaying(file)
                        ? R.mipmap.im_uikit_chat_voice_playing : R.mipmap.im_uikit_chat_voice);
                // The length comes only from a VideoFileInfo, otherwise 0, and is shown with a
                // trailing double quote: 12 gives 12".
                title = (file instanceof VideoFileInfo ? ((VideoFileInfo) file).getAmountOfTime() : 0) + "\"";
            } else if (type == ConstDef.MSG_TYPE_PHOTO && FileUtils.isFileExists(file.getFilePath())) {
                Glide.with(context).load(new File(file.getFilePath())).into(mImage);
            } else {
                mImage.setImageResource(type == ConstDef.MSG_TYPE_VIDEO ? R.mipmap.im_uikit_chat_video : R.mipmap.im_uikit_chat_file);
                title = file.getFileName();
                // Size plus state text: a loading file at 40% shows its size followed by 40%; a
                // state with no text leaves a trailing space.
                info = Formatter.formatFileSize(context, file.getFileSize()) + " " + stateText(context, file);
            }
            // Set for every file type, including voice and photo.
            mProgress.setProgress(file.getTranslatePercent());
        }
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mTitleTv.setText(title);
        mInfoTv.setText(info);
        // Hidden when info is null or empty, as for voice, photo and location rows.
        mInfoTv.setVisibility(info == null || info.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private static String stateText(Context context, FileInfo file) {
        // Only loading, paused and failed states produce text; any other state gives an empty
        // string.
        switch (file.getFileState()) {
            case IMFileInfo.STATE_LOADING:
                return file.getTranslatePercent() + "%";
            case IMFileInfo.STATE_PAUSE:
                return context.getString(R.string.im_uikit_file_paused);
            case IMFileInfo.STATE_FAIL:
                return context.getString(R.string.im_uikit_file_failed);
            default:
                return "";
        }
    }

    void open(Context context, ChatListAdapterPresenter presenter) {
        // Voice, photo and video go to the presenter; web and location start Activities; every
        // other type opens the file if downloaded, else starts loading it.
        switch (bean.getMessageType()) {
            case ConstDef.MSG_TYPE_VOICE:
                presenter.playVoice(bean);
                break;
            case ConstDef.MSG_TYPE_PHOTO:
                presenter.previewImage(bean);
                break;
            case ConstDef.MSG_TYPE_VIDEO:
                presenter.previewVideo(bean);
                break;
            case ConstDef.MSG_TYPE_WEB:
                WebPageInfo web = new Gson().fromJson(bean.getContent(), WebPageInfo.class);
                // The content is parsed again here because bind keeps only the title and
                // description.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web.getWebUri())));
                break;
            case ConstDef.MSG_TYPE_LOCATION:
                // The location screen receives the raw content as its place extra.
                context.startActivity(new Intent(context, LocationActivity.class).putExtra(LocationVu.EXTRA_PLACE, bean.getContent()));
                break;
            default:
                if (FileUtils.isDownloaded(bean.getFileInfo())) {
                    presenter.openNormalFile(bean);
                } else {
                    presenter.loadNormalFile(bean);
                }
                break;
        }
    }
}
