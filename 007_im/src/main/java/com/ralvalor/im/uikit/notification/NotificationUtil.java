/*
 * Turns incoming chat messages into one status-bar notification per talk kind, with sound and
 * vibration. remindMessage wraps its arguments, and initNotifications loads the notify settings
 * and records the sender in one of two newest-first lists (group when talkType is 2, single
 * otherwise). It then builds a title from the joined sender names and a body with the total
 * message count. showNotificationHeader loads the newest sender's avatar with Glide, and its
 * callback calls notifyMessage, which plays sound or vibration and may post the notification. The
 * singleton keeps the lists, configBean and the last alert time between calls; clearPNNotification
 * cancels both notifications and empties the lists.
 */
package com.ralvalor.im.uikit.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送通知工具类
 */
public class NotificationUtil {

	/**
	 * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile NotificationUtil INSTANCE;
	private Context mContext;

	/**单聊通知集合*/
	private final ArrayList<NotificationBean> singleNotifyList = new ArrayList<>();
	/**群聊通知集合*/
	private final ArrayList<NotificationBean> groupNotifyList = new ArrayList<>();

	/***********************Notify config******************************/
	/**时间差*/
	private static final int DISTANCE_TIME = 3000;
	/**通知时间*/
	private long addPushTime;
	/**通知设置工具类*/
	private NotifySettings settingUtil;
	/**通知配置对象*/
	private NotifyConfigBean configBean;
	/**媒体播放器*/
	private MediaPlayer player = null;
	/***********************Notify config******************************/

	/**通知栏管理*/
	private NotificationManager notifyManager;

	/**
	 * The instance is created on the first call only; the context passed on later calls is
	 * ignored.
	 */
	public static NotificationUtil getInstance(Context context) {
		if (INSTANCE == null) {
			synchronized (NotificationUtil.class) {
				if (INSTANCE == null) {
					INSTANCE = new NotificationUtil(context);
				}
			}
		}
		return INSTANCE;
	}

	private NotificationUtil(Context context){
		// The application context is kept, so the static singleton does not hold on to the
		// caller's activity.
		this.mContext = context.getApplicationContext();
		this.settingUtil = new NotifySettings(mContext);
		this.notifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 消息提醒
	 *
	 * @param targetId 消息发送人
	 * @param icon 消息发送Icon
	 * @param senderName 消息发送名称
	 * @param talkId 会话ID
	 * @param talkType 对话类型（单聊 | 群聊）
	 * @param messageCount 正在通知的消息条数
	 * @param sendTime 消息发送时间
	 * @param isShielded 群消息是否屏蔽
	 */
	public void remindMessage(String targetId, String icon, String senderName, String talkId, int talkType,
							  int messageCount, long sendTime, boolean isShielded){
		// Refreshes NotifyConstant.NOT_NOTIFY_ACTIVITY for the current platform before
		// showNotification reads it.
		NotifyConstant.getAction();

		NotificationUtil.NotifyContactInfo contactInfo = new NotifyContactInfo(targetId, icon, senderName, sendTime);
		NotificationUtil.NewMessageInfo msgInfo = new NewMessageInfo(talkId, messageCount, talkType, isShielded);

		initNotifications(contactInfo, msgInfo);
	}

	/**
	 * 初始化
	 *
	 * @param messageInfo 消息体
	 */
	private void initNotifications(NotifyContactInfo contactInfo, NewMessageInfo messageInfo){
		// Index 0 holds the title (sender names) and index 1 the body (count text); both stay null
		// when reminders are off, and showNotification then returns without posting.
		String[] showMessages = new String[2];

		// Read again for every message and stored in a field, because notifyMessage and
		// addMediaNotification run later, from the image-load callback, and read it there.
		configBean = settingUtil.obtainNotifySetting(!messageInfo.isDisturb);

		List<NotificationBean> curList = new ArrayList<>();
		// A shielded message is not recorded in any list, so curList stays empty and the method
		// returns with no sound and no notification.
		if (!messageInfo.isDisturb) {
			curList = addNotificationBean(contactInfo, messageInfo);
		}

		if (null == curList || curList.isEmpty()) {
			return;
		}

		if (configBean.isRemind()) {

			int messageCount = 0;
			int listSize = curList.size();
			NotificationBean notificationBean;
			String showUserName;
			StringBuilder sbName = new StringBuilder();
			// Example: a group list with A (2 messages) and B (3 messages) yields the title "A；B"
			// and the body prestr + 5 + endstr; an empty name is replaced by the default group
			// name string.
			for (int i = 0; i < listSize; i++) {
				notificationBean = curList.get(i);
				if(TextUtils.isEmpty(notificationBean.accountName)){
					showUserName = CommonTool.getString(R.string.im_uikit_group_name_default);
				}else{
					showUserName = notificationBean.accountName;
				}
				sbName.append(showUserName);
				messageCount += notificationBean.msgCount;
				if (i != curList.size() - 1) { // 名字分割符号
					if(messageInfo.talkType == 2){ // 群聊
						sbName.append("；");
					}else{
						sbName.append("、");
					}
				}
			}
			showMessages[0] = sbName.toString();
			showMessages[1] = CommonTool.getString(R.string.im_uikit_notify_prestr) + messageCount + CommonTool.getString(R.string.im_uikit_notify_endstr) ;
		}

		showNotificationHeader(contactInfo, messageInfo, showMessages);
	}

	/**
	 * 展示通知带有图标
	 *
	 * @param messageInfo 消息体
	 * @param messages 通知消息
	 */
	private void showNotificationHeader(final NotificationUtil.NotifyContactInfo contactInfo,
										final NewMessageInfo messageInfo, final String[] messages){
		String imagUrl = null;

		// Index 0 is the sender just recorded by addNotificationBean, so the avatar is that of the
		// latest sender.
		if(messageInfo.talkType == 2){
			if(groupNotifyList.size() > 0){
				NotificationBean lastBean = groupNotifyList.get(0);
				imagUrl = lastBean.imageUrl;
			}
		}else{
			if(singleNotifyList.size() > 0){
				NotificationBean lastBean = singleNotifyList.get(0);
				imagUrl = lastBean.imageUrl;
			}
		}

		// Glide delivers the bitmap asynchronously, so all remaining work happens in these
		// callbacks; a failed load uses a bundled avatar, so the notification is still posted.
		Glide.with(mContext)
				.load(imagUrl)
				.asBitmap()
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						// The avatar is rounded before it becomes the large icon.
						Bitmap temp = ImageUtils.getRoundedCornerBitmap(resource);
						notifyMessage(temp, messages, contactInfo, messageInfo);
					}

					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						super.onLoadFailed(e, errorDrawable);
						// This is the default single-chat avatar, replaced by the group avatar
						// when talkType is 2.
						Drawable drawable = CommonTool.getDrawable(R.mipmap.im_uikit_corp_user_40dp);
						if(messageInfo.talkType == 2){
							drawable = CommonTool.getDrawable(R.mipmap.im_uikit_group_avatar_40);
						}
						Bitmap bitmap = ImageUtils.drawableToBitmap(drawable);
						notifyMessage(bitmap, messages, contactInfo, messageInfo);
					}
				});
	}

	/**
	 * 消息通知
	 *
	 * @param header 消息头像
	 * @param messages 通知消息
	 * @param messageInfo 消息体
	 */
	private void notifyMessage(Bitmap header, String[] messages, NotifyContactInfo contactInfo, NewMessageInfo messageInfo){
		// The shield check is repeated because this runs later, from the Glide callback.
		if (null == configBean || messageInfo.isDisturb) {
			return;
		}

		if (!NotifyUtils.isAppOnForeground(mContext)) { // 检查程序是否处于前台状态
			addMediaNotification(mContext);
			showNotification(contactInfo, messageInfo, header, messages);

		} else { // 程序处于前台 （判断是否处于消息页面）
			// A null name means the top activity could not be found, and that case is handled like
			// the background case.
			String topContext =  NotifyUtils.getCurrentActivityName(mContext);

			if (null == topContext) {
				addMediaNotification(mContext);
				showNotification(contactInfo, messageInfo, header, messages);

			} else {
				if (NotifyUtils.isScreenOffOrLock(mContext)) { // 屏幕关闭或锁屏
					addMediaNotification(mContext);
					showNotification(contactInfo, messageInfo, header, messages);

				} else {
					// With the app in front and the screen on, only sound or vibration is played
					// and no notification is posted.
					addMediaNotification(mContext);
				}
			}
		}
	}

	/**
	 * 显示消息通知
	 *
	 * @param contactInfo 联系人信息
	 * @param messageInfo 消息体
	 * @param header 消息头像
	 * @param messages 通知消息
	 */
	private void showNotification(NotifyContactInfo contactInfo, NewMessageInfo messageInfo,
								  Bitmap header, String[] messages){
		// Filled by initNotifications: index 1 is the body and index 0 the title.
		String notifyMsg = messages[1];
		String notifyTitleMsg = messages[0];
		if(null == notifyMsg || TextUtils.isEmpty(notifyTitleMsg)){
			return;
		}

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext);

		NotificationIntent intent = new NotificationIntent(NotifyConstant.PARAMTARGET);

		/* 添加点击通知Intent中的extra参数 */
		Bundle bundle = new Bundle();
		// For the talker's kind, one sender in the list targets the chat screen action and several
		// target the main chat-list action; putExtras below overrides the NOTIFYTARGET that
		// NotificationIntent set, so PARAMTARGET remains only when talkType is neither 1 nor 2.
		bundle.putInt("pageIndex", 0);
		if(messageInfo.talkType == 1){
			if(singleNotifyList.size() > 0){
				if(singleNotifyList.size() == 1){
					bundle.putString(NotifyConstant.NOTIFYTARGET, NotifyConstant.NOT_NOTIFY_ACTIVITY);
				}else{
					bundle.putString(NotifyConstant.NOTIFYTARGET, NotifyConstant.NOT_NOTIFY_FRAGMENT);
				}
			}
		}

		if(messageInfo.talkType == 2){
			if(groupNotifyList.size() > 0){
				if(groupNotifyList.size() == 1){
					bundle.putString(NotifyConstant.NOTIFYTARGET, NotifyConstant.NOT_NOTIFY_ACTIVITY);
				}else{
					bundle.putString(NotifyConstant.NOTIFYTARGET, NotifyConstant.NOT_NOTIFY_FRAGMENT);
				}
			}
		}

		// Each talk kind uses one tag with the fixed ID 0, so a new notification replaces the
		// previous one of the same kind instead of stacking; clearPNNotification cancels by the
		// same tag and ID.
		String notificationTag;
		if (messageInfo.talkType == 2) {
			notificationTag = NotifyConstant.NOTIFICATION_GROUP;
		} else {
			notificationTag = NotifyConstant.NOTIFICATION_SINGLE;
		}

		bundle.putString(NotifyConstant.TAG_TALKERID, contactInfo.account);
		bundle.putInt(NotifyConstant.TAG_TALKTYPE, messageInfo.talkType);
		intent.putExtras(bundle);

		//构造PendingIntent作为setContentIntent参数
		int notificationGroupId = 0; // 通知ID
		// The current time cast to int serves as the request code, so successive PendingIntents
		// differ; FLAG_UPDATE_CURRENT replaces the extras of any existing one with the same code.
		PendingIntent pendingIntent = intent.buildPendingIntent(mContext, (int) System.currentTimeMillis());
		notificationBuilder.setContentIntent(pendingIntent);

		int icon = R.mipmap.ic_launcher;
		notificationBuilder.setContentText(notifyMsg)
				.setContentTitle(notifyTitleMsg)
				.setSmallIcon(icon)
				.setTicker(notifyMsg)
				.setLargeIcon(header)
				.setContentIntent(pendingIntent);

		Notification nt = notificationBuilder.build();
		nt.ledARGB = 0xFF00FF00; // 绿色
		nt.ledOnMS = 1;   // 亮的时间
		nt.ledOffMS = 0;  // 灭掉的时间

		// The time shown is the send time that was passed to remindMessage.
		nt.when = contactInfo.time; // 通知时间
		nt.flags |= Notification.FLAG_SHOW_LIGHTS;   // LED
		nt.flags |= Notification.FLAG_AUTO_CANCEL;   // 点击后自动取消
		notifyManager.notify(notificationTag, notificationGroupId, nt);
	}

	/**
	 * 增加声音|震动提醒
	 *
	 * @param context 上下文
	 */
	private void addMediaNotification(Context context) {
		// elapsedRealtime is unaffected by wall-clock changes. Example: an alert plays at 10000
		// ms; a call at 11500 ms is only 1500 ms later and stays silent, while a call at 13500 ms
		// is 3500 ms later and plays.
		long currentTimeMillis = SystemClock.elapsedRealtime();

		long difference = currentTimeMillis - addPushTime;
		if (difference > DISTANCE_TIME) {
			addPushTime = SystemClock.elapsedRealtime();

			if (null != configBean && configBean.getHasVoice()) {
				try {
					// The finally block starts the player if creation succeeded, and the
					// completion listener stops and releases it when playback ends.
					player = MediaPlayer.create(context, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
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
				}finally {
					if (null != player && !player.isPlaying()) {
						player.start();
					}
				}
			}

			// Vibrates for 300 ms when the settings enable shake, under the same 3000 ms throttle
			// as sound.
			if (null != configBean && configBean.getHasShake()) {
				Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
				if (null != vibrator) {
					vibrator.vibrate(300);
				}
			}
		}
	}

	/**
	 * 增加消息发送联系人
	 *
	 * @param contactInfo
	 */
	private List<NotificationBean> addNotificationBean(NotifyContactInfo contactInfo, NewMessageInfo messageInfo){
		String account = contactInfo.account;
		String imgUrl = contactInfo.imgUrl;
		String accountName = contactInfo.name;
		String talkId = messageInfo.talkId;

		int contantIndex = -1;

		List<NotificationBean> curList ;

		if (messageInfo.talkType == 2) {
			curList = groupNotifyList;
		} else {
			curList = singleNotifyList;
		}

		NotificationBean notificationBean;
		int listSize = curList.size();
		// Finds the sender by account; NotificationBean.equals accepts a String and compares it
		// with the bean's account.
		for (int i=0; i<listSize; i++) {
			if (curList.get(i).equals(account)) {
				contantIndex = i;
				break;
			}
		}

		if (-1 < contantIndex) {

			notificationBean = curList.get(contantIndex);
			if (null != notificationBean) {
				int messageCount = 0;
				// A negative stored count is treated as 0 before the new count is added; for
				// example, a stored 2 plus 3 new gives 5.
				if(notificationBean.msgCount >= 0){
					messageCount = notificationBean.msgCount;
				}
				notificationBean.accountName = accountName;
				notificationBean.msgCount = messageCount + messageInfo.newMsgCount; // 累加其新消息数量
			} else {
				notificationBean = new NotificationBean(account, accountName, messageInfo.newMsgCount, imgUrl);
			}

			// Moving the bean to index 0 keeps the list in newest-sender-first order, which
			// showNotificationHeader relies on for the avatar.
			curList.remove(contantIndex);
			notificationBean.imageUrl = imgUrl;
			curList.add(0, notificationBean);
		} else {
			notificationBean = new NotificationBean( account, accountName, messageInfo.newMsgCount, imgUrl);
			curList.add(0, notificationBean);
		}

		// Returns the field's own list, not a copy.
		return curList;
	}

	/**
	 * 关闭通知消息
	 */
	public void clearPNNotification(){
		// Uses the same tags and ID 0 that showNotification posts with.
		notifyManager.cancel(NotifyConstant.NOTIFICATION_SINGLE, 0);
		notifyManager.cancel(NotifyConstant.NOTIFICATION_GROUP, 0);

		singleNotifyList.clear();
		groupNotifyList.clear();
	}

	/**
	 * 通知消息描述
	 */
	public class NotificationBean {
		/**帐号*/
		public String account;
		/**呢称*/
		public String accountName;
		/**未读消息数*/
		public int msgCount;
		/**消息头像*/
		public String imageUrl = null;

		public NotificationBean(String account, String accountName, int msgCount, String imageUrl){
			this.account = account;
			this.accountName = accountName;
			this.msgCount = msgCount;
			this.imageUrl = imageUrl;
		}

		/**
		 * Matches a bean by account, or matches a raw String equal to the account; a bean whose
		 * account is null equals nothing.
		 */
		@Override
		public boolean equals(Object o) {
			if (null == account || null == o) {
				return false;
			}

			if(o instanceof NotificationBean){
				NotificationBean temp = (NotificationBean)o;
				if(temp.account.equals(account))
					return true;
				return super.equals(o);
			}

			if (o instanceof String) {
				String tempId = (String) o;
				if (tempId.equals(account))
					return true;
				return false;
			}

			return false;
		}
	}

	/**
	 * 验证联系人信息
	 */
	public class NotifyContactInfo {
		/**消息发送Account*/
		public String account;
		/**消息发送IMG*/
		public String imgUrl;
		/**消息发送名称或群名称*/
		public String name;
		/**消息发送时间*/
		public long time;

		public NotifyContactInfo(String account, String imgUrl, String name, long time){
			this.account = account;
			this.imgUrl = imgUrl;
			this.name = name;
			this.time = time;
		}
	}

	/**
	 * 新消息描述
	 */
	public class NewMessageInfo {
		/**消息发送Id*/
		public String talkId;
		/**消息发送类型*/
		public int talkType;
		/**消息数量*/
		public int newMsgCount;
		/**是否屏蔽*/
		public boolean isDisturb = false;

		/**
		 * The parameter order puts the count before the type, which differs from the field order.
		 */
		public NewMessageInfo(String talkId, int newMsgCount, int talkType, boolean isDisturb){
			this.talkId = talkId;
			this.talkType = talkType;
			this.newMsgCount = newMsgCount;
			this.isDisturb = isDisturb;
		}
	}

	/**
	 * 跳转意图，目标页面_识别符
	 */
	public class NotificationIntent extends Intent {
		/**
		 * Builds a broadcast intent with action NOTIFYACTION; showNotification's bundle may
		 * overwrite the NOTIFYTARGET extra set here.
		 */
		public NotificationIntent(@NonNull String targetName) {
			super(NotifyConstant.NOTIFYACTION);

			addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			putExtra(NotifyConstant.NOTIFYTARGET, targetName);
		}

		public PendingIntent buildPendingIntent(@NonNull Context context, int requestCode) {
			// Wraps this intent as a broadcast PendingIntent; FLAG_UPDATE_CURRENT makes an
			// existing one with the same request code take the new extras.
			return PendingIntent.getBroadcast(context, requestCode, this, PendingIntent.FLAG_UPDATE_CURRENT);

		}
	}
}
