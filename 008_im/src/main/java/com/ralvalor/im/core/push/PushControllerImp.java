/*
 * Starts and stops the push client for the IM user through one lazily built, process-wide
 * instance. startPush initialises PushClient with the client id and then subscribes one topic, the
 * client id followed by "/im". releasePush unsubscribes the topic list saved by that call and then
 * releases the client, so it depends on a startPush having run first.
 */
package com.ralvalor.im.core.push;

import android.content.Context;
import android.text.TextUtils;

import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.utils.log.LogUtil;
import com.ralvalor.pushsdk.PushClient;

import java.util.ArrayList;

public class PushControllerImp implements PushController {
    public static final String TOPIC_IM = "/im";
    /**
     * Application context taken from ImUiKit when the instance is first built, and passed to every
     * PushClient call.
     */
    public Context mContext;
    /**
     * Replaced on each startPush, and read later by releasePush to unsubscribe the same topics.
     */
    private ArrayList<String> mTopics;

    private static volatile PushControllerImp mInstance;

    /**
     * Double-checked lazy creation; the field is volatile, so a thread sees the instance only once
     * it is built.
     */
    public static PushControllerImp getInstance() {
        if (mInstance == null) {
            synchronized (PushControllerImp.class) {
                if (mInstance == null) {
                    mInstance = new PushControllerImp();
                }
            }
        }
        return mInstance;
    }

    private PushControllerImp() {
        mContext = ImUiKit.getInstance().getContext();
    }

    @Override
    public boolean startPush(String clientId) {
        // Stays -1 when the client id is empty, so startPush then returns false without calling
        // PushClient at all.
        int result = -1;
        LogUtil.d("start push...");
        if (TextUtils.isEmpty(clientId)) {
            LogUtil.e("ERROR: client id is null.");
        } else {
            LogUtil.d("start init push " + clientId);
            result = PushClient.init(mContext, clientId);
            // Subscription runs whatever value init returned, so topics are requested even after a
            // failed init.
            subTopics(clientId);
            LogUtil.d("start push result " + result);
        }
        //TODO 结果判断准确
        return result == 0;
    }

    @Override
    public boolean releasePush() {
        LogUtil.d("releaseProxy push...");
        PushClient.unsubscribe(mContext, mTopics, null);
        int release = PushClient.release(mContext);
        return release == 0;
    }

    private void subTopics(String clientId) {
        mTopics = new ArrayList<>();
        // For example, client id "abc" gives the topic "abc/im".
        String topIm = clientId + TOPIC_IM;
        mTopics.add(topIm);
        PushClient.subTopic(mContext, mTopics, 0);
    }
}
