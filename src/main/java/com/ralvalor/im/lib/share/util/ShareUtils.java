/*
 * Turns another app's share intent into a web card. getShareInfo reads the intent's text, subject
 * and stream extras and picks the first http or https address out of the text. getShareWebInfo
 * copies that, together with the IntentBean's action and type, into a WebPageInfo. When a stream
 * is present, it also looks the stream up as a local file to add the file's details.
 */
package com.ralvalor.im.lib.share.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralvalor.im.lib.file.bean.FileItem;
import com.ralvalor.im.lib.filemanage.model.ShareInfo;
import com.ralvalor.im.lib.filemanage.util.IMFileUtils;
import com.ralvalor.im.lib.filemanage.util.ToolUtil;
import com.ralvalor.im.lib.share.model.IntentBean;
import com.ralvalor.im.lib.share.model.WebPageInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a shared web page out of another app's share.
 */
public class ShareUtils {
    private static final Pattern WEB_URL = Pattern.compile("https?://\\S+");

    /**
     * The first web address in the text, null when it has none.
     */
    public static String findWebUrl(String text) {
        // Null text is matched as an empty string, so the method returns null instead of throwing.
        Matcher matcher = WEB_URL.matcher(text == null ? "" : text);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * The page: the share's text, its address, its subject as title and its picture.
     */
    public static ShareInfo getShareInfo(Intent intent) {
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The ShareInfo is built from the text, the address found in it (or null), EXTRA_SUBJECT
        // as the title, and the stream URI as a string (null when the intent has no stream).
        return new ShareInfo(text, findWebUrl(text), intent.getStringExtra(Intent.EXTRA_SUBJECT),
                stream == null ? null : stream.toString());
    }

    /**
     * The web card to send for the share.
     */
    public static WebPageInfo getShareWebInfo(Context context, Intent intent, IntentBean intentBean) {
        ShareInfo shareInfo = getShareInfo(intent);
        WebPageInfo webPageInfo = new WebPageInfo();
        webPageInfo.setDescription(shareInfo.getContent());
        webPageInfo.setWebUri(shareInfo.getWebUrl());
        webPageInfo.setTitle(shareInfo.getTitle());
        webPageInfo.setAction(intentBean.getAction());
        webPageInfo.setType(intentBean.getType());
        // File details are looked up only when the share has a stream. If the lookup returns null,
        // the card keeps its default file fields (null path and name, size 0).
        if (!TextUtils.isEmpty(shareInfo.getFileUri())) {
            FileItem item = IMFileUtils.queryLocalFiles(context, Uri.parse(shareInfo.getFileUri()));
            if (item != null) {
                webPageInfo.setFilePath(item.getFilePath());
                webPageInfo.setFileName(item.getFileName());
                webPageInfo.setFileSize(item.getFileSize());
                // The suffix is set only when ToolUtil.getLastString returns non-empty text for
                // the file name and ".".
                String suffix = ToolUtil.getLastString(item.getFileName(), ".");
                if (!TextUtils.isEmpty(suffix)) {
                    webPageInfo.setSuffix(suffix);
                }
            }
        }
        return webPageInfo;
    }
}
