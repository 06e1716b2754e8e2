/*
 * Singleton that starts and stops push delivery through PushClient, using the UI kit's context.
 * startPush stores the client id and its topic in static fields, initialises PushClient and
 * subscribes to the one topic clientId + /im. releasePush unsubscribes the topic list built by the
 * last startPush and then releases the client, so startPush must run first.
 */
package com.ralvalor.im.core.push;

import android.content.Context;
import android.text.TextUtils;

import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.utils.log.LogUtil;
import com.ralvalor.pushsdk.PushClient;

import java.util.ArrayList;

public class PushControllerImp implements PushController {
    private static volatile PushControllerImp mInstance;
    /**
     * Read from ImUiKit once, when the singleton is built, so ImUiKit must hold a context before
     * the first getInstance call.
     */
    public Context mContext = ImUiKit.getInstance().getContext();
    public static String clientId;
    public static final String TOPIC_IM = "/im";
    public static String subTopic;
    private ArrayList<String> mTopics;


    /**
     * Double-checked locking; mInstance is volatile, so no thread sees a partly built instance.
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

    }

    /**
     * 开启推送
     */
    @Override
    public boolean startPush(String clientId) {
        LogUtil.d("start push...");
        if (TextUtils.isEmpty(clientId))
        {
            LogUtil.e("ERROR: client id is null.");
            return false;
        }
        // Both fields are static, so these values are shared by every caller; for client id abc,
        // the topic becomes abc/im.
        this.clientId = clientId;
        this.subTopic = clientId + TOPIC_IM;
        LogUtil.d("start init push " + clientId);
        int result  =  PushClient.init(mContext, clientId);
        // The subscription is made whatever init returned; only init's result decides the return
        // value, which is true for 0.
        subTopics(clientId);
        LogUtil.d("start push result " + result);
        return result == 0;
    }

    /**
     * 注销推送
     */
    @Override
    public boolean releasePush() {
        LogUtil.d("releaseProxy push...");
        PushClient.unsubscribe(mContext, mTopics, null);
        int release = PushClient.release(mContext);
        return release == 0;
    }

    private void subTopics(String clientId) {
        mTopics = new ArrayList<>();
        mTopics.add(clientId + TOPIC_IM);
        PushClient.subTopic(mContext, mTopics, 0);
    }
}
