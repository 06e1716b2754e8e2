/*
 * Turns incoming chat messages into status-bar notifications with optional sound and vibration,
 * keeping one running summary for one-to-one chats and one for group chats. remindMessage records
 * the sender at the front of the matching list and adds to its unread count. It then loads the
 * stored settings and stops there if reminders are off or the quiet hours apply. Otherwise it
 * builds the title and count text, loads the newest sender's avatar with Glide and decides whether
 * to post a banner or only ring and vibrate. The two lists, the open chat account and the last
 * ring time are shared across calls, and clearPNNotification or cancelNotification reset them.
 */
package com.ralvalor.im.uikit.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.param.DisturbParam;
import com.ralvalor.im.core.model.param.RemindParam;
import com.ralvalor.im.core.model.param.SettingParam;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.utils.image.ImageUtils;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.Subscriber;

/**
 * 消息提醒
 */

public class NotificationUtil {

    /**
     * Full class name compared with NotifyUtils.getCurrentActivityName; while it is in front, no
     * banner is posted.
     */
    private static final String NOT_NOTIFY_ACTIVITY = "com.ralvalor.im.uikit.ui.activity.ChatListActivity";
    /**
     * Minimum gap in milliseconds between two sound/vibration reminders, measured on
     * SystemClock.elapsedRealtime.
     */
    private static final int DISTANCE_TIME = 3000;
    private Context mContext;
    private NotificationManager notifyManager;
    private String loginAccount;
    /**
     * Set by notifyMessage and read later by remindByVoice, which releases the player without
     * playing when the flag is true.
     */
    private boolean isCurrentTalker = false;
    private String mCurTalkAccount; // 当前会话账户

    /**
     * Senders with unread one-to-one messages, newest first; each bean is matched by account
     * through NotificationBean.equals.
     */
    private final ArrayList<NotificationBean> singleNotifyList = new ArrayList<>();
    private final ArrayList<NotificationBean> groupNotifyList = new ArrayList<>();
    /**
     * Every account ever passed to remindMessage; nothing removes entries from it.
     */
    private Set<String> accounts = new HashSet<>();

    private MediaPlayer player = null;
    /**
     * elapsedRealtime of the last reminder that got past the throttle; it starts at 0.
     */
    private long addPushTime;
    private DiskDataStore diskDataStore;

    /**
     * The constructor creates the channel under this id, and getNotificationCompat posts every
     * banner to it.
     */
    private String CHANNEL_ID = "my_imuikit_channel";
    private CharSequence name = "my_imuikit";

    /**
     * Holder idiom: the JVM creates the instance lazily and once, on the first getInstance call.
     */
    private static class SingletonInstance {
        private static final NotificationUtil mInstance = new NotificationUtil();
    }

    public static NotificationUtil getInstance() {
        return SingletonInstance.mInstance;
    }

    /**
     * Needs ImUiKit's context to be ready before the first getInstance call.
     */
    private NotificationUtil() {
        mContext = ImUiKit.getInstance().getContext();
        notifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O. Creating a channel with an existing id
        // keeps the settings the user has already chosen. The channel is silent: sound and
        // vibration follow the kit's remind settings (addMediaNotification).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            mChannel.setShowBadge(false);
            notifyManager.createNotificationChannel(mChannel);
        }

        // diskDataStore is set only if the kit's component exists at that moment;
        // initNotifications and addMediaNotification both call it.
        if (ImUiKit.getInstance().getComponent() != null) {
            diskDataStore = ImUiKit.getInstance().getComponent().diskDataStore();
        }
    }

    public void setLoginAccount(String account) {
        this.loginAccount = account;
    }

    /**
     * 设置当前会话对象隐藏消息角标
     *
     * @param curTalkAccount
     */
    public void setCurTalkAccount(String curTalkAccount) {
        mCurTalkAccount = curTalkAccount;
    }

    /**
     * 消息免打扰和状态栏消息提醒
     *
     * @param account
     * @param headUrl
     * @param accountName
     * @param talkId
     * @param talkType
     * @param msgCount
     */
    public void remindMessage(String account, String headUrl, String accountName, String talkId, int talkType, int msgCount, long time, boolean isDisturb) {
        NotifyConstant.getAction();
        NotifyContactInfo contactInfo = this.new NotifyContactInfo(account, headUrl, accountName, time);
        NewMessageInfo newMessageInfo = this.new NewMessageInfo(talkId, msgCount, talkType, isDisturb);
        // The account is added before initNotifications, so the contains check there passes for
        // this sender.
        accounts.add(account);
        initNotifications(contactInfo, newMessageInfo);
    }

    private void initNotifications(NotifyContactInfo visitor, NewMessageInfo newMessageInfo) {
        List<NotificationBean> notifyBeans = new ArrayList<>();

        // Updates the shared list even when the later checks stop the reminder, so counts keep
        // adding up between banners.
        if (accounts.contains(visitor.account)) {
            notifyBeans = addNotificationBean(visitor, newMessageInfo);
        }

        if (TextUtils.isEmpty(loginAccount)) {
            LogUtil.e("ERROR: Current login account is null.");
            return;
        }

        if (notifyBeans == null || notifyBeans.isEmpty()) {
            LogUtil.e("ERROR: Notify bean is null.");
            return;
        }

        // The live list, not a copy: the settings callback sees any change made to it before it
        // runs.
        final List<NotificationBean> finalNotifyBeans = notifyBeans;

        diskDataStore.loadSettingParams(new Subscriber<SettingParam>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("ERROR: Load setting param failed. " + e.getMessage());
            }

            @Override
            public void onNext(SettingParam settingParam) {

                if (settingParam == null) {
                    LogUtil.w("Load setting param is null.");
                    return;
                }

                RemindParam remindParam = settingParam.getRemind();
                DisturbParam disturbParam = settingParam.getDisturb();

                // While do-not-disturb is active, reminders stop here.
                if (disturbParam != null) {
                    if (disturbParam.isOpen() && isInNoDisturb(disturbParam.getStartTime(), disturbParam.getEndTime())) {
                        //消息免打扰
                        LogUtil.d("Current is within disturb.");
                        return;
                    }
                }

                // Reached only when quiet hours do not apply.
                if (!remindParam.isOpen()) {
                    LogUtil.d("Remind is close.");
                    return;
                }

                // Runs inside onNext, so nothing is shown until the settings have loaded.
                sendNotify(finalNotifyBeans, newMessageInfo, visitor);

            }
        });
    }

    /**
     * Joins the names of every waiting sender into the title and sums their counts into the text,
     * e.g. beans "Ann" with 2 and "Bo" with 3 in a one-to-one list give "Ann、Bo" and a total of 5.
     */
    private void sendNotify(List<NotificationBean> finalNotifyBeans, NewMessageInfo newMessageInfo, NotifyContactInfo visitor) {
        int newMessageCounts = 0;
        String[] showMessages = new String[2];
        StringBuilder sbName = new StringBuilder();

        // A bean with no name shows the default group name string.
        int size = finalNotifyBeans.size();
        for (int i = 0; i < size; i++) {
            String name;
            NotificationBean notificationBean = finalNotifyBeans.get(i);
            if (TextUtils.isEmpty(notificationBean.accountName)) {
                name = CommonTool.getString(R.string.im_uikit_group_name_default);
            } else {
                name = notificationBean.accountName;
            }
            sbName.append(name);
            newMessageCounts += notificationBean.msgCount;
            // The separator goes between names only, never after the last; the current message's
            // talk type picks "；" for groups and "、" otherwise.
            if (i != finalNotifyBeans.size() - 1) {
                if (newMessageInfo.talkType == ConstDef.CHAT_TYPE_P2G) {
                    sbName.append("；");
                } else {
                    sbName.append("、");
                }
            }
        }

        // messages[0] is the title and messages[1] the body; showNotification reads them in that
        // order.
        showMessages[0] = sbName.toString();
        // Count text is the prefix string, the total unread count, then the suffix string.
        showMessages[1] = CommonTool.getString(R.string.im_uikit_notify_prestr) + newMessageCounts + CommonTool.getString(R.string.im_uikit_notify_endstr);

        showNotificationHeader(visitor, newMessageInfo, showMessages);
    }

    /**
     * The avatar comes from the first bean of the list, which addNotificationBean has just moved
     * to the front, so it is the newest sender's image.
     */
    private void showNotificationHeader(final NotifyContactInfo visitor, final NewMessageInfo newMessageInfo, final String[] messages) {

        String headUrl = null;

        if (newMessageInfo.talkType == ConstDef.CHAT_TYPE_P2G) {
            if (groupNotifyList.size() > 0) {
                NotificationBean notificationBean = groupNotifyList.get(0);
                headUrl = notificationBean.imageUrl;
            }
        } else {
            if (singleNotifyList.size() > 0) {
                NotificationBean notificationBean = singleNotifyList.get(0);
                headUrl = notificationBean.imageUrl;
            }
        }

        // Glide loads asynchronously; exactly one of the two callbacks below goes on to
        // notifyMessage.
        Glide.with(mContext)
                .load(headUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Avatar is rounded before it becomes the large icon.
                        Bitmap loadedImage = ImageUtils.getRoundedCornerBitmap(resource);
                        notifyMessage(loadedImage, messages, visitor, newMessageInfo);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);

                        // On a failed or null URL the bundled header image is used instead, so a
                        // banner still appears.
                        Drawable groupDef = CommonTool.getDrawable(R.mipmap.im_uikit_user_header_40dp);
                        Drawable userDef = CommonTool.getDrawable(R.mipmap.im_uikit_user_header_40dp);

                        Bitmap defaultImage = null;
                        if (newMessageInfo.talkType == ConstDef.CHAT_TYPE_P2G) {
                            defaultImage = ImageUtils.drawableToBitmap(groupDef);
                        } else {
                            defaultImage = ImageUtils.drawableToBitmap(userDef);
                        }
                        notifyMessage(defaultImage, messages, visitor, newMessageInfo);
                    }
                });
    }

    /**
     * Chooses between a banner with sound and sound alone, based on whether the app is in front
     * and which screen is open.
     */
    private void notifyMessage(Bitmap loadedImage, String[] messages, NotifyContactInfo visitor, NewMessageInfo newMessageInfo) {
        // Reset first so the flag describes only this message.
        isCurrentTalker = false;

        // A muted conversation gets neither banner nor sound.
        if (newMessageInfo.isDisturb) {
            return;
        }

        // In the background every message gets a banner and a reminder.
        if (!NotifyUtils.isAppOnForeground(mContext)) {
            addMediaNotification(mContext);
            showNotification(visitor, newMessageInfo, loadedImage, messages);
        } else {
            // With the app in front, a banner appears only when no activity is known or the screen
            // is off or locked; on the chat list or any other screen only sound and vibration are
            // played.
            String currentActivityName = NotifyUtils.getCurrentActivityName(mContext);
            if (currentActivityName == null) {
                //没有activity
                addMediaNotification(mContext);
                showNotification(visitor, newMessageInfo, loadedImage, messages);
            } else if (NotifyUtils.isScreenOffOrLock(mContext)) {
                //熄屏或锁屏
                addMediaNotification(mContext);
                showNotification(visitor, newMessageInfo, loadedImage, messages);
            } else if (currentActivityName.equals(NOT_NOTIFY_ACTIVITY) && !TextUtils.isEmpty(mCurTalkAccount) && visitor != null
                    && mCurTalkAccount.equals(visitor.account)) {
                //当前会话对象发送的消息，隐藏角标
                isCurrentTalker = true;
                // Message from the account whose chat is open: vibration can still run, and the
                // isCurrentTalker flag keeps the sound off.
                addMediaNotification(mContext);
            } else if (currentActivityName.equals(NOT_NOTIFY_ACTIVITY) && !TextUtils.isEmpty(mCurTalkAccount) && visitor != null
                    && !mCurTalkAccount.equals(visitor.account)) {
                addMediaNotification(mContext);
            } else {
                addMediaNotification(mContext);
            }
        }
    }

    /**
     * Builds on the channel from the constructor; before Android O the channel id is ignored.
     */
    private NotificationCompat.Builder getNotificationCompat() {
        return new NotificationCompat.Builder(mContext, CHANNEL_ID);
    }

    /**
     * Posts or replaces the single banner for the message's talk type, with a tap action that goes
     * to a broadcast receiver.
     */
    private void showNotification(NotifyContactInfo visitor, NewMessageInfo newMessageInfo, Bitmap loadedImage, String[] messages) {
        String msgStr = messages[1];
        String titleStr = messages[0];

        // Stops on a null body or an empty title.
        if ((msgStr == null) || TextUtils.isEmpty(titleStr))
            return;

        NotificationCompat.Builder builder = getNotificationCompat();

        // The constructor stores "ChatDetailActivity" as targetActivity; the bundle below can
        // replace it, since putExtras copies its keys over existing ones.
        NotificationIntent notificationIntent = new NotificationIntent("ChatDetailActivity");

        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", 0);

        int notificationId = 0;
        String tag = "";

        String packageName = mContext.getPackageName();
        // One waiting sender leads to NotifyConstant.NOT_NOTIFY_ACTIVITY, more than one to
        // NOT_NOTIFY_FRAGMENT, both qualified with the package name.
        if (newMessageInfo.talkType == ConstDef.CHAT_TYPE_P2P) {
            if (singleNotifyList.size() > 0) {
                if (singleNotifyList.size() == 1) {
                    bundle.putString("targetActivity", packageName + "." + NotifyConstant.NOT_NOTIFY_ACTIVITY);
                } else if (singleNotifyList.size() > 1) {
                    bundle.putString("targetActivity", packageName + "." + NotifyConstant.NOT_NOTIFY_FRAGMENT);
                }
            }
        }

        if (newMessageInfo.talkType == ConstDef.CHAT_TYPE_P2G) {
            if (groupNotifyList.size() > 0) {
                if (groupNotifyList.size() == 1) {
                    bundle.putString("targetActivity", packageName + "." + NotifyConstant.NOT_NOTIFY_ACTIVITY);
                } else if (groupNotifyList.size() > 1) {
                    bundle.putString("targetActivity", packageName + "." + NotifyConstant.NOT_NOTIFY_FRAGMENT);
                }
            }
        }

        // The tag and id 0 give one banner per talk type, so each new message replaces it;
        // clearPNNotification and cancelNotification cancel these same pairs.
        if (newMessageInfo.talkType == ConstDef.CHAT_TYPE_P2G) {
            tag = "groupTalk";
        } else {
            tag = "singleTalk";
        }

        // The talker is the latest sender, even when the title lists several.
        bundle.putString("talkerId", visitor.account);
        bundle.putInt("talkType", newMessageInfo.talkType);

        // Restricts the broadcast to this app's own receivers.
        notificationIntent.setPackage(packageName);

        notificationIntent.putExtras(bundle);
        // The request code is the current time truncated to int, so each banner gets its own
        // PendingIntent and does not update an earlier one.
        PendingIntent contentIntent = notificationIntent.buildPendingIntent(mContext, (int) System.currentTimeMillis());
        builder.setContentIntent(contentIntent);
        int iconId = R.mipmap.ic_launcher;

        // On O and later, the sound is set to null so the banner itself stays silent; the sound
        // is played by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setContentText(msgStr).setContentTitle(titleStr)
                    .setSmallIcon(iconId)
                    .setTicker(msgStr)
                    .setLargeIcon(loadedImage)
                    .setSound(null)
                    .setContentIntent(contentIntent);
        } else {
            builder.setContentText(msgStr).setContentTitle(titleStr)
                    .setSmallIcon(iconId)
                    .setTicker(msgStr)
                    .setLargeIcon(loadedImage)
                    .setContentIntent(contentIntent);
        }

        Notification notification = builder.build();

        // Legacy light fields used by devices before Android O; from O the channel's light setting
        // applies.
        notification.ledARGB = Color.GREEN;
        notification.ledOnMS = 1;
        notification.ledOffMS = 0;
        // The banner's time is the message time passed to remindMessage, not the time it was
        // posted.
        notification.when = visitor.time;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // FLAG_AUTO_CANCEL removes the banner when tapped; the lists stay until
        // clearPNNotification or cancelNotification.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notifyManager.notify(tag, notificationId, notification);
    }

    /**
     * Plays the notification sound and/or vibrates, at most once per DISTANCE_TIME, depending on
     * the ringer mode and the stored remind settings.
     */
    private void addMediaNotification(Context context) {
        long systemClock = SystemClock.elapsedRealtime();
        long distanceTime = (systemClock - addPushTime);

        // E.g. the last reminder at 10000 ms and this call at 11500 ms gives 1500 < 3000, so this
        // call does nothing.
        if (distanceTime < DISTANCE_TIME) {
            LogUtil.d("Last remind time is " + distanceTime);
            return;
        }

        // The time is stamped before the settings load, so calls made while the load is in
        // progress are throttled too.
        addPushTime = SystemClock.elapsedRealtime();

        diskDataStore.loadSettingParams(new Subscriber<SettingParam>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SettingParam settingParam) {
                if (settingParam == null) {
                    LogUtil.w("Load setting param is null.");
                    return;
                }

                // Both stay false for any ringer mode not listed.
                boolean vibrate = false, voice = false;
                AudioManager audio = (AudioManager) context
                        .getSystemService(Context.AUDIO_SERVICE);

                switch (audio.getRingerMode()) {
                    case AudioManager.RINGER_MODE_SILENT:
                        vibrate = false;
                        voice = false;
                        break;
                    // Equals RINGER_MODE_VIBRATE: vibration only.
                    case AudioManager.RINGER_MODE_SILENT + 1:
                        //震动
                        vibrate = true;
                        voice = false;
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        vibrate = true;
                        voice = true;
                        break;
                }

                RemindParam remindParam = settingParam.getRemind();
                DisturbParam disturbParam = settingParam.getDisturb();

                // Sound and vibration are played by hand; the channel created in the constructor and
                // showNotification's builder are silent.
                if (!remindParam.isOpen()) {
                    LogUtil.d("Remind is close.");
                } else if (disturbParam != null && disturbParam.isOpen() && isInNoDisturb(disturbParam.getStartTime(), disturbParam.getEndTime())) {
                    LogUtil.d("disturb is open.");
                } else {
                    // Each output needs both the phone's ringer mode and the user's remind
                    // setting, e.g. normal mode with voice off in settings gives vibration only.
                    if (voice && remindParam.isVoice()) {
                        remindByVoice(context);
                    }

                    if (vibrate && remindParam.isVibrate()) {
                        remindByVibrate(context);
                    }
                }
            }
        });
    }

    /**
     * Creates a player for the default notification ringtone; the player releases itself once
     * playback ends.
     */
    private void remindByVoice(Context context) {
        try {
            Uri ringUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
            player = MediaPlayer.create(context, ringUri);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Playback is skipped (and the player released) when the message comes from the chat
            // currently open. notifyMessage sets isCurrentTalker just before this runs.
            if (player != null && !player.isPlaying() && !isCurrentTalker) {
                // Starts only if the message is not from the open chat.
                player.start();
            } else if (player != null && !player.isPlaying()) {
                // Freed at once when it will not play.
                player.release();
            }
        }
    }

    /**
     * A single 300 ms buzz, when the device has a vibrator service.
     */
    private void remindByVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(300);
        }
    }

    /**
     * Moves the sender to the front of the list for its talk type and adds the new count, then
     * returns that shared list itself.
     */
    private List<NotificationBean> addNotificationBean(NotifyContactInfo visitor, NewMessageInfo newMessageInfo) {
        String account = visitor.account;
        String headUrl = visitor.imgUrl;
        String accountName = visitor.name;
        String talkId = newMessageInfo.talkId;

        List<NotificationBean> notifyList;
        // Group messages go to groupNotifyList; every other talk type goes to singleNotifyList.
        if (newMessageInfo.talkType == ConstDef.CHAT_TYPE_P2G) {
            notifyList = groupNotifyList;
        } else {
            notifyList = singleNotifyList;
        }

        int index = -1;
        int size = notifyList.size();
        NotificationBean notificationBean;

        // Compares each bean with the account string; NotificationBean.equals accepts a String.
        for (int i = 0; i < size; i++) {
            if (notifyList.get(i).equals(account)) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            notificationBean = notifyList.get(index);
            if (notificationBean != null) {
                // A negative stored count counts as 0, e.g. -1 plus 3 new gives 3, while 2 plus 3
                // gives 5.
                int count = notificationBean.msgCount < 0 ? 0 : notificationBean.msgCount;
                notificationBean.accountName = accountName;
                notificationBean.msgCount = (count + newMessageInfo.newMsgCount);
            } else {
                notificationBean = this.new NotificationBean(account, accountName, newMessageInfo.newMsgCount, headUrl);
            }

            // Removed and re-added at index 0 so the newest sender leads the title and gives the
            // avatar; the name and image URL are refreshed.
            notifyList.remove(index);
            notificationBean.imageUrl = headUrl;
            notifyList.add(0, notificationBean);
        } else {
            notificationBean = this.new NotificationBean(account, accountName, newMessageInfo.newMsgCount, headUrl);
            notifyList.add(0, notificationBean);
        }

        // The caller gets the live list, not a snapshot.
        return notifyList;
    }

    /**
     * Removes both banners and forgets every waiting sender, so the next message starts counting
     * from scratch.
     */
    public void clearPNNotification() {
        notifyManager.cancel("singleTalk", 0);
        notifyManager.cancel("groupTalk", 0);
        singleNotifyList.clear();
        groupNotifyList.clear();
    }

    /**
     * The chat with account is open: its count starts again, and the banner of its talk type goes
     * when no other sender waits in it.
     */
    public void cancelNotification(String account) {
        cancelNotification("singleTalk", singleNotifyList, account);
        cancelNotification("groupTalk", groupNotifyList, account);
    }

    /**
     * The iterator's remove lets entries be deleted during the loop without a
     * ConcurrentModificationException.
     */
    private void cancelNotification(String tag, List<NotificationBean> notifyList, String account) {
        for (Iterator<NotificationBean> it = notifyList.iterator(); it.hasNext(); ) {
            if (it.next().equals(account)) {
                it.remove();
                // The banner goes only once the last sender is removed; while others remain it
                // stays, showing its old text.
                if (notifyList.isEmpty()) {
                    notifyManager.cancel(tag, 0);
                }
            }
        }
    }

    /**
     * 是否是勿扰时间
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public boolean isInNoDisturb(long startTime, long endTime) {
        //开始小时
        int startHour;
        //开始小时的剩余分钟
        int startMin;
        //截止小时
        int endHour;
        //截止小时的剩余分钟
        int endMin;
        //当前小时
        int nowHour;
        //当前小时的剩余分钟
        int nowMin;
        int tempHour;
        int tempMin;

        boolean isCrossTime = false;

        // Compares the current local hour and minute with the quiet window.
        Calendar calendar = Calendar.getInstance();
        nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        nowMin = calendar.get(Calendar.MINUTE);

        // The times are seconds since midnight, e.g. 34200 gives 9:30 and 64800 gives 18:00.
        startHour = (int) (startTime / 3600);
        startMin = (int) ((startTime - startHour * 3600) / 60);
        endHour = (int) (endTime / 3600);
        endMin = (int) ((endTime - endHour * 3600) / 60);

        //判断是否需要进行时间交换
        if (startHour > endHour) {
            // A window crossing midnight, such as 22:00 to 07:00, is swapped to 07:00–22:00, and
            // isCrossTime inverts the result so the quiet part lies outside it.
            tempHour = startHour;
            startHour = endHour;
            endHour = tempHour;

            tempMin = startMin;
            startMin = endMin;
            endMin = tempMin;

            isCrossTime = true;
        }

        // Outside the hours, e.g. 23:30 in the swapped 07:00–22:00 window, the result is true only
        // for a window crossing midnight.
        if ((nowHour < startHour) || (nowHour > endHour)) {
            return isCrossTime;
        } else if ((nowHour == startHour) && (nowHour < endHour)) {
            // In the start hour of a swapped window, quiet means at or before the start minute,
            // e.g. 07:20 with start minute 0 is not quiet.
            if (isCrossTime) {
                return nowMin <= startMin;
            }
            // E.g. in 9:30–18:00, 9:45 is quiet and 9:30 is not, since the start minute itself is
            // excluded.
            return nowMin > startMin;
        } else if ((nowHour == endHour) && (nowHour > startHour)) {
            // In the end hour of a swapped window, quiet means at or after the end minute.
            if (isCrossTime) {
                return nowMin >= endMin;
            }
            return nowMin < endMin;
        } else if ((nowHour > startHour) && (nowHour < endHour)) {
            // Strictly between the two hours: quiet for a normal window, not quiet for one
            // crossing midnight.
            return !isCrossTime;
        } else if ((nowHour == startHour) && (nowHour == endHour)) {
            // When both ends fall in the same hour, only minutes strictly between them count, e.g.
            // 10:10–10:50 covers 10:11 to 10:49.
            return (startMin < nowMin) && (nowMin < endMin);
        }

        return false;
    }

    /**
     * One sender's entry in a waiting list: account, latest name, running unread count and avatar
     * URL.
     */
    public class NotificationBean {
        public String account;
        public String accountName;
        public int msgCount;
        public String imageUrl;

        public NotificationBean(String account, String accountName, int msgCount, String imageUrl) {
            this.account = account;
            this.accountName = accountName;
            this.msgCount = msgCount;
            this.imageUrl = imageUrl;
        }

        /**
         * Equal to a String holding the same account or a bean with the same account; both lookups
         * in this class pass an account String.
         */
        @Override
        public boolean equals(Object o) {
            if (account == null || o == null)
                return false;

            if (o instanceof NotificationBean) {
                NotificationBean temp = (NotificationBean) o;
                if (temp.account.equals(account)) {
                    return true;
                } else {
                    return super.equals(o);
                }
            }

            if (o instanceof String) {
                String tempId = (String) o;
                if (tempId.equals(account)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * The sender's details for one remindMessage call; time becomes the banner's timestamp.
     */
    public class NotifyContactInfo {
        public String account;
        public String imgUrl;
        public String name;
        public long time;

        public NotifyContactInfo(String account, String imgUrl, String name, long time) {
            this.account = account;
            this.imgUrl = imgUrl;
            this.name = name;
            this.time = time;
        }
    }

    /**
     * Per-message data: talk type picks the list and tag, newMsgCount adds to the count, isDisturb
     * mutes the conversation.
     */
    public class NewMessageInfo {
        public String talkId;
        public boolean isDisturb;
        public int newMsgCount;
        public int talkType;

        public NewMessageInfo(String talkId, int newMsgCount, int talkType, boolean isDisturb) {
            this.talkId = talkId;
            this.talkType = talkType;
            this.newMsgCount = newMsgCount;
            this.isDisturb = isDisturb;
        }
    }

    /**
     * Broadcast intent used as the banner's tap action; the extras say which screen to open.
     */
    public class NotificationIntent extends Intent {

        public NotificationIntent(@NonNull String string) {
            // Broadcast action "notification"; FLAG_ACTIVITY_NEW_TASK is set because the receiver
            // may start an activity outside one.
            super("notification");
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            putExtra("targetActivity", string);
        }

        /**
         * FLAG_UPDATE_CURRENT replaces the extras of a PendingIntent that already has the same
         * request code.
         */
        public PendingIntent buildPendingIntent(@NonNull Context context, int contentId) {
            return PendingIntent.getBroadcast(context, contentId, this, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }
}
