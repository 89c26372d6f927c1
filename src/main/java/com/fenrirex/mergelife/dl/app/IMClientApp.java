/*
 * Application-wide singleton that ties the chat client to the device. Incoming chat records are
 * stored in per-chat tables, appended to chatManager's stores, passed to every registered
 * MessageListener, and announced by notification, sound and vibration. Alarms are saved in
 * alarmLogDb and announced by ring, vibration, a screen wake, and either a notification when
 * inForeground is set or a dialog otherwise. The player, play counter, vibrator, call flag and
 * current activity are package fields shared with the listener classes beside it. onCreate sets
 * the instance and alarm store; initChatManager and createUserDb must run before messages arrive,
 * and setCurActivity before an alarm dialog.
 */
package com.fenrirex.mergelife.dl.app;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.activity.AlarmLogActivity;
import com.fenrirex.mergelife.dl.activity.ChatWindowActivity;
import com.fenrirex.mergelife.dl.activity.ForceLogoutActivity;
import com.fenrirex.mergelife.dl.activity.IMClientActivity;
import com.fenrirex.mergelife.dl.cache.AlarmLogDao;
import com.fenrirex.mergelife.dl.cache.AlarmLogEntry;
import com.fenrirex.mergelife.dl.cache.ChatTable;
import com.fenrirex.mergelife.dl.cache.RecordInfo;
import com.fenrirex.mergelife.dl.cache.UserDataHelper;
import com.fenrirex.mergelife.dl.callback.MessageListener;
import com.fenrirex.mergelife.dl.connection.SegmentCodec;
import com.fenrirex.mergelife.dl.packet.AlarmInPacket;
import com.fenrirex.mergelife.dl.prefs.SettingsManager;
import com.fenrirex.mergelife.dl.prefs.UserConfig;
import com.fenrirex.mergelife.dl.service.FenrirexService;
import com.fenrirex.mergelife.dl.task.CrashHandler;
import com.fenrirex.mergelife.util.DateUtils;
import com.fenrirex.mergelife.util.FileUtils;
import com.fenrirex.mergelife.util.Logger;
import com.fenrirex.mergelife.util.StatusAvatarCache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class IMClientApp extends Application {
	/**
	 * Returns the object stored in onCreate; it is null before the application is created.
	 */
	public static IMClientApp getInstance() {
		return instance;
	}

	private static IMClientApp instance;

	/*************************************** 聊天数据 ***************************************/

	// 聊天服务
	private FenrirexService service;
	// 聊天管理器
	private ClientManager chatManager;

	public final ClientManager getChatManager() {
		return chatManager;
	}

	/**
	 * Must run before setForeground, notifyAlarm, createUserDb, onMessagesReceived and
	 * forceLogout, which all read chatManager.
	 */
	public final void initChatManager() {
		chatManager = new ClientManager();
	}

	// 维护所有的消息监听器
	Vector<MessageListener> messageListeners = new Vector<MessageListener>();

	/**
	 * Rejects null and listeners already registered, returning false; otherwise it returns the
	 * result of Vector.add, which is true.
	 */
	public final boolean addMessageListener(MessageListener listener) {
		if (listener != null && !messageListeners.contains(listener))
			return messageListeners.add(listener);
		return false;
	}

	public final boolean removeMessageListener(MessageListener listener) {
		return messageListeners.remove(listener);
	}

	public final void dispatchMessage(RecordInfo record) {
		HashMap msg = null;
		ClientManager cm = this.chatManager;
		// Troop records go into troopMessages, others into friendMessages; listeners receive the
		// map that the store returns.
		if (record.isTroop) {
			msg = cm.troopMessages.appendMessage(record);
		} else {
			msg = cm.friendMessages.appendMessage(record);
		}
		for (MessageListener msgListener : messageListeners) {
			msgListener.handle(msg);
		}
	}

	public final void setService(FenrirexService service) {
		this.service = service;
	}

	// 标记服务是否以前台方式运行
	boolean inForeground;

	/**
	 * With true and a bound service, posts an ongoing notification with id 30 showing the account
	 * name, session status and the time as kk:mm (hours 1 to 24), and makes the service a
	 * foreground service. With false it acts only if the app was in foreground: it removes that
	 * notification, cancels alarm notice 20, stops the ring and cancels vibration. The flag is
	 * recorded in either case, even with no service.
	 */
	public final void setForeground(boolean isForeground) {
		Service s = this.service;
		if (isForeground) {
			if (s != null) {
				Context context = getApplicationContext();
				Notification n = new Notification(R.drawable.icon, null, System.currentTimeMillis());
				n.flags |= Notification.FLAG_ONGOING_EVENT;
				n.flags |= Notification.FLAG_NO_CLEAR;

				RemoteViews rvs = new RemoteViews(getPackageName(), R.layout.notification_app_running);
				rvs.setImageViewResource(R.id.headImage, R.drawable.head_image);
				rvs.setImageViewResource(R.id.statusIcon, StatusAvatarCache
						.getStatusIcon(chatManager.sessionState));
				rvs.setTextViewText(R.id.title, chatManager.account.getName());
				rvs.setTextViewText(R.id.info, SegmentCodec.getStatusName(chatManager.sessionState));
				rvs.setTextViewText(R.id.time, DateUtils.formatDate(System.currentTimeMillis(),
						"kk:mm"));
				
				n.contentView = rvs;
				Intent notifyIntent = new Intent(Intent.ACTION_MAIN);
				notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				notifyIntent.setClass(this, IMClientActivity.class);
				notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

				// Tapping the notice brings the launcher activity's task forward, resetting it
				// when needed.
				n.contentIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
				s.startForeground(30, n);

			}
		} else {
			if (inForeground) {
				if (s != null)
					s.stopForeground(true);
				cancelAlarmNotification();
				stopAlarmSound();
				if (vibrator != null) {
					vibrator.cancel();
				}
			}
		}
		inForeground = isForeground;

	}

	/*************************************** 闹钟设置 ***************************************/

	private boolean isRunning = false;
	private long startTime;

	/**
	 * Saves the entry with the receive time, not a time from the packet, then notifies at once on
	 * the calling thread. Unlike saveAlarms, it does not add to the unread count.
	 */
	public final void onAlarmReceived(AlarmInPacket packet) {
		Logger.info("IMClientApp", "receive alarm info");
		AlarmLogEntry entry = new AlarmLogEntry();
		entry.setUser(packet.getAccount());
		entry.setTimestamp(System.currentTimeMillis());
		entry.setDevId(packet.getDeviceId());
		entry.setDevName(packet.getDeviceName());
		entry.setBoxId(packet.getHomeId());

		saveAlarm(entry);

		notifyAlarm(entry);
	}

	/**
	 * Saves every entry and counts each one as unread, but only the last one is shown. It is sent
	 * to alarmHandler with code 400 after one second, so notifyAlarm runs on the main looper.
	 * Three entries raise the count by 3. An empty list saves and shows nothing.
	 */
	public final void saveAlarms(List<AlarmLogEntry> list) {
		int num = list.size();
		int i = 0;
		for (AlarmLogEntry entry : list) {
			saveAlarm(entry);
			i++;
			unreadAlarmCount++;
			if (i == num) {
				Message msg = Message.obtain();
				msg.what = 400;
				msg.obj = entry;
				alarmHandler.sendMessageDelayed(msg, 1000);
			}
		}
	}

	/**
	 * Opens and closes the DAO around each single insert. Each of the entry's fields goes to the
	 * column of its name.
	 */
	private void saveAlarm(AlarmLogEntry entry) {
		alarmLogDb.open();
		alarmLogDb.insertAlarmLog(entry.getUser(), entry.getBoxId(), entry.getDevId(), entry
				.getDevName(), entry.getTimestamp());
		alarmLogDb.close();
	}

	// 对话框缓存空间
	private AlertDialog alarmDialog;

	// 未读报警消息数量
	private int unreadAlarmCount = 0;

	/**
	 * Settings come from two configs: whether to notify, ring or vibrate comes from the entry's
	 * user; the custom ring comes from the logged-in user id.
	 */
	public final void notifyAlarm(AlarmLogEntry entry) {
		UserConfig config = SettingsManager.getInstance().loadUserConfig(entry.getUser());
		if (config.isAlarmNotify()) {
			boolean isRing = config.isAlarmMsgSound();
			boolean isVibrate = config.isAlarmMsgVibrate();
			// Ringing needs both the setting and an idle phone. isPhoneIdle is seeded in
			// startPhoneListener and then kept up to date by PhoneCallListener.
			if (isRing && isPhoneIdle) {
				UserConfig userconfig = SettingsManager.getInstance().loadUserConfig(
						chatManager.account.getId());
				String ringPath = userconfig.getAlarmRingPath();
				// A custom ring is used only when it is set and its file exists; otherwise the
				// built-in alarm sound plays 100000 times.
				if (userconfig.isAlarmRingSet() && FileUtils.fileExists(ringPath)) {
					try {
						Uri ringUri = Uri.parse(ringPath);
						// Any ring still playing is stopped and the shared play counter is reset
						// before the new player replaces mediaPlayer.
						stopAlarmSound();
						playCount = 0;
						mediaPlayer = MediaPlayer.create(getApplicationContext(), ringUri);
						if (mediaPlayer == null) {
							// MediaPlayer.create returns null when the file cannot be opened; the
							// built-in sound then plays 4 times.
							playRingtone(R.raw.alarm, 4);
						} else {
							mediaPlayer.setLooping(false);
							mediaPlayer.setOnCompletionListener(new CustomRingCompletionListener(this));
							mediaPlayer.start();
						}
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				} else {
					playRingtone(R.raw.alarm, 100000);
				}
			}
			if (isVibrate) {
				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// With repeat -1 the pattern plays once: a 500 ms wait, then four 1000 ms buzzes
				// with 500 ms gaps, about 6 seconds in all.
				long pattern[] = { 500, 1000, 500, 1000, 500, 1000, 500, 1000 };
				vibrator.vibrate(pattern, -1);
			}
			// In foreground the alarm becomes notification 20, replacing any earlier one;
			// otherwise it is shown as a dialog over the current screen.
			if (inForeground) {
				Logger.info("IMClientApp", "alarm coming");
				NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				nm.cancel(20);
				String boxId = entry.getBoxId();
				String deviceName = entry.getDevName();
				long time = entry.getTimestamp();
				NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				int icon = R.drawable.icon_alarm_msg;
				CharSequence tickerText = "收到报警信息";
				Notification notification = new Notification(icon, tickerText, time);
				notification.ledARGB = Color.GREEN;
				notification.ledOnMS = 300;
				notification.ledOffMS = 1000;
				notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				notification.flags |= Notification.FLAG_NO_CLEAR;
				Intent notificationIntent = new Intent(this, AlarmLogActivity.class);
				// Tapping opens the alarm log; FLAG_ONE_SHOT lets the pending intent fire only
				// once.
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
						PendingIntent.FLAG_ONE_SHOT);
				Notification.Builder.recoverBuilder(this, notification).setContentTitle("位置：" + boxId)
						.setContentText("设备：" + deviceName).setContentIntent(contentIntent).build();
				AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
				// Sets the notification stream to the music stream's current volume, with no
				// flags, so the notice sounds as loud as media.
				am.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
						am.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
				notificationManager.notify(20, notification);
			} else {
				// The dialog needs an activity context, so inside an ActivityGroup the parent is
				// used. curActivity must be set here.
				Activity parentActivity = curActivity.getParent();
				Context context;
				if (parentActivity == null) {
					context = curActivity;
				} else {
					context = parentActivity;
				}
				String boxId = entry.getBoxId();
				String deviceName = entry.getDevName();
				long time = entry.getTimestamp();

				// An alarm dialog still open is closed and its alarm is counted as unread, so the
				// new dialog's count includes it. Example: a second alarm arriving before any
				// button is pressed shows a count of 1.
				if (alarmDialog != null) {
					alarmDialog.dismiss();
					unreadAlarmCount++;
					Logger.info("IMClientApp", "dismiss dialog");
				}
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.alarm_dialog,
						null);
				TextView location = (TextView) layout.findViewById(R.id.location);
				TextView device = (TextView) layout.findViewById(R.id.device);
				TextView timeView = (TextView) layout.findViewById(R.id.time);
				TextView count = (TextView) layout.findViewById(R.id.count);
				location.setText(boxId);
				device.setText(deviceName);
				timeView.setText(DateUtils.formatDateTime(time));
				// Shows the unread count in red; the line is hidden when the count is 0.
				if (unreadAlarmCount > 0) {
					count.setText(Html.fromHtml("您还有<font color='red'>" + unreadAlarmCount
							+ "</font>条报警信息未阅读"));
				} else {
					count.setVisibility(View.GONE);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(context).setIcon(
						R.drawable.dialog_icon_warning).setTitle("报警信息").setView(layout)
						.setNegativeButton("报警日志", new AlarmLogClickListener(IMClientApp.this))
						.setPositiveButton("确定", new AlarmDismissClickListener(IMClientApp.this));
				builder.setOnCancelListener(new AlarmCancelListener(this));
				alarmDialog = builder.create();
				// The system alert window type draws the dialog above other applications' windows.
				alarmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				alarmDialog.show();
			}
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// Acts only when the screen is off. Any held lock is released first, then a full wake
			// lock that turns the screen on is taken for at most 5 seconds. Because the lock is
			// not reference counted, acquiring the kept lock again needs no matching release. If
			// an earlier lock has already timed out, releaseWakeLock leaves it in the field and
			// the else branch reacquires it.
			if (!pm.isScreenOn()) {
				releaseWakeLock();
				synchronized (wakeLockMonitor) {
					if (wakeLock == null) {
						Logger.debug("IMClientApp", " ---------------------------------准备点亮");
						PowerManager power = (PowerManager) getSystemService(POWER_SERVICE);
						wakeLock = power.newWakeLock(
								PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
										| PowerManager.ON_AFTER_RELEASE, "IMClientApp");
						wakeLock.setReferenceCounted(false);
						wakeLock.acquire(5000);
						Logger.debug("IMClientApp", " ---------------------------------点亮");
					} else {
						wakeLock.acquire(5000);
						Logger.debug("IMClientApp",
								" ---------------------------------直接点亮");
					}
				}
			}
		} else {
			// With alarm notices off, nothing sounds or shows; an open alarm log is only reloaded
			// so the saved entry appears.
			if (curActivity instanceof AlarmLogActivity) {
				((AlarmLogActivity) curActivity).reloadLog();
			}
		}
	}

	/**
	 * Releases and forgets the lock only while it is held; a lock whose timeout has passed stays
	 * in the field.
	 */
	private void releaseWakeLock() {
		synchronized (wakeLockMonitor) {
			Logger.debug("IMClientApp", " ---------------------------------取消点亮");
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
				wakeLock = null;
			}
		}
	}

	/**
	 * Id 20 is shared by alarm and chat notices, so this removes either one.
	 */
	public final void cancelAlarmNotification() {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(20);
	}

	// 记录上次闹钟播放的次数
	int playCount;

	// 声音播放器
	MediaPlayer mediaPlayer;

	/**
	 * 播放铃声
	 * 
	 * @param soundId
	 *            铃声ID
	 * @param playTime
	 *            播放的次数
	 */
	private void playRingtone(int soundId, int playTime) {
		try {
			stopAlarmSound();
			playCount = 0;
			mediaPlayer = MediaPlayer.create(getApplicationContext(), soundId);
			mediaPlayer.setLooping(false);
			// The listener restarts the sound until it has played playTime times, then releases
			// the player.
			mediaPlayer.setOnCompletionListener(new LoopingCompletionListener(this, playTime));
			mediaPlayer.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	// 当前的通知构造器缓存
	Notification notification = null;
	// 屏幕唤醒锁
	PowerManager.WakeLock wakeLock = null;
	/**
	 * Guards wakeLock across notifyAlarm and releaseWakeLock.
	 */
	Object wakeLockMonitor = new Object();

	/**
	 * The vibrator last used by notifyAlarm or onMessagesReceived. It is cancelled when alarms are
	 * reset, the foreground ends or a ring completes.
	 */
	Vibrator vibrator;

	/**
	 * False while a call rings or is active; written by PhoneCallListener.
	 */
	boolean isPhoneIdle;

	private PhoneCallListener phoneListener;

	// 主界面
	private ActivityGroup activityGroup;

	public final void setActivityGroup(ActivityGroup ag) {
		this.activityGroup = ag;
	}

	// 当前的activity
	Activity curActivity;

	/**
	 * Must be set before an alarm dialog, a dialog button press or a forced logout.
	 */
	public final void setCurActivity(Activity curActivity) {
		this.curActivity = curActivity;
	}

	// 报警信息数据库
	private AlarmLogDao alarmLogDb;

	public final AlarmLogDao getAlarmLogDb() {
		return alarmLogDb;
	}

	// 用户数据库
	private UserDataHelper userDb;
	private ChatTable chatDb;
	/**
	 * Opens the user's database keyed by the account id; it is needed before saveMessage or
	 * onMessagesReceived.
	 */
	public final void createUserDb() {
		Logger.info("IMClientApp", "createUserDataDB");
		userDb = new UserDataHelper(getApplicationContext(), chatManager.account.getId());
	}

	public final UserDataHelper getUserDb() {
		return userDb;
	}

	/**
	 * Drops the dialog reference without dismissing it, since its callers run as the dialog closes
	 * or after dismissing it, and zeroes the unread count. It then silences the sound, vibration
	 * and wake lock.
	 */
	public final void resetAlarmState() {
		alarmDialog = null;
		unreadAlarmCount = 0;
		stopAlarmSound();
		if (vibrator != null) {
			vibrator.cancel();
		}
		releaseWakeLock();
	}

	/**
	 * Used by PhoneCallListener when a call rings or goes off-hook.
	 */
	public final void pauseAlarm() {
		if (mediaPlayer != null)
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
	}

	/**
	 * Restarts only a player that still exists, so a ring that finished and was released is not
	 * replayed.
	 */
	public final void resumeAlarm() {
		if (mediaPlayer != null)
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
			}
	}

	/**
	 * Stops and releases the player only while it is playing; a paused player is left as it is.
	 */
	private void stopAlarmSound() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	public final void clearForeground() {
		inForeground = false;
	}

	/**
	 * Bound to the main looper, so alarms that saveAlarms sends through it are shown on the UI
	 * thread.
	 */
	Handler alarmHandler = new AlarmMessageHandler(this, Looper.getMainLooper());

	/**
	 * Makes the same choice as notifyAlarm: the ActivityGroup parent if there is one, else the
	 * current activity.
	 */
	public final Context getAlarmContext() {
		Activity parentActivity = curActivity.getParent();
		Context context;
		if (parentActivity == null) {
			context = curActivity;
		} else {
			context = parentActivity;
		}
		return context;
	}

	/**
	 * Dismisses and silences any alarm dialog, closes the connections, and opens the forced-logout
	 * screen from the current activity. It then sets the session state to 0 before refreshing the
	 * main screen's status icon.
	 */
	public final void forceLogout() {
		if (alarmDialog != null) {
			alarmDialog.dismiss();
			resetAlarmState();
		}
		Logger.info("IMClientApp", "CurActivity:" + curActivity.getClass().getSimpleName());
		chatManager.closeConnectors();
		Activity context = curActivity;
		Intent intent = new Intent(context, ForceLogoutActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
		chatManager.sessionState = 0;
		IMClientActivity.getInstance().updateStateIcon();
		if (inForeground) {
			// The notice reopens the class of the activity that was current. It uses id 30, the id
			// of the running notification from setForeground, so it takes that notice's place.
			Class<? extends Activity> clazz = context.getClass();
			Context appContext = this;
			NotificationManager nm = (NotificationManager) appContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			boolean vibrate = false;
			int icon = R.drawable.icon_sys_msg;
			CharSequence tickerText = "下线通知";
			long when = System.currentTimeMillis();

			Notification notification = new Notification(icon, tickerText, when);
			Logger.info("IMClientApp", "showAlarmNotification isVibrate:" + vibrate);
			notification.ledARGB = Color.GREEN;
			notification.ledOnMS = 300;
			notification.ledOffMS = 1000;
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notification.flags |= Notification.FLAG_NO_CLEAR;

			String title = "下线通知";
			String expandedText = "您的帐号已在异地登录\n您被迫下线";

			Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
			notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			notificationIntent.setClass(appContext, clazz);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, notificationIntent,
					PendingIntent.FLAG_ONE_SHOT);

			Notification.Builder.recoverBuilder(appContext, notification).setContentTitle(title)
					.setContentText(expandedText).setContentIntent(contentIntent).build();

			AudioManager am = (AudioManager) this.getSystemService(AUDIO_SERVICE);
			am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, am
					.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
			nm.notify(30, notification);
		}
	}

	public final void startPhoneListener() {
		TelephonyManager telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Seeds the idle flag from the current call state before registering for changes.
		isPhoneIdle = telephony.getCallState() == TelephonyManager.CALL_STATE_IDLE;
		phoneListener = new PhoneCallListener(this);
		telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	public final void stopPhoneListener() {
		TelephonyManager telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// LISTEN_NONE unregisters the listener.
		telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		phoneListener = null;
	}

	/**
	 * Stores a message that this user sent in the peer's chat table.
	 */
	public final void saveMessage(RecordInfo info) {
		new ChatTable(userDb, RecordInfo.buildKey(info.isTroop, info.friendId)).insert(info);
	}

	/**
	 * Each record is stored in the table named by its troop flag and friend id, then dispatched; sound,
	 * vibration and notice use only the last one, and an empty list does nothing.
	 */
	public final void onMessagesReceived(List msgs) {
		RecordInfo info = null;
		ClientManager cm = chatManager;
		// 向与该用户有关的聊天对话框发送消息
		Iterator iterator = msgs.iterator();
		// 显示最后一条消息摘要
		while (iterator.hasNext()) {
			info = (RecordInfo) iterator.next();
			String key = RecordInfo.buildKey(info.isTroop, info.friendId);
			// The table key comes from buildKey on the troop flag and friend id, the same key
			// saveMessage uses.
			chatDb = new ChatTable(userDb, key);
			chatDb.insert(info);
			dispatchMessage(info);
		}
		if (info != null) {
			UserConfig config = SettingsManager.getInstance().loadUserConfig(cm.account.getId());
			boolean isRing = config.isChatMsgSound();
			boolean isVibrate = config.isChatMsgVibrate();
			// 在前台运行
			if (inForeground) {
				NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				String displayName;
				if (info.isTroop) {
					// Troop messages are named by the sender's member name in that troop; friend
					// messages by the friend's display name.
					displayName = cm.findTroopMemberName(info.friendId, info.senderId);
				} else {
					displayName = cm.getDisplayName(info.friendId);
				}
				// Falls back to the sender id when no display name is found.
				if (displayName == null) {
					displayName = info.senderId;
				}
				int icon = R.drawable.icon_chat_msg;
				CharSequence tickerText = displayName + ":" + info.msg;
				Notification notification = new Notification(icon, tickerText, info.time);
				// Unlike the alarm notice, this one clears when tapped.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.flags |= Notification.FLAG_SHOW_LIGHTS;

				CharSequence contentTitle = displayName;
				CharSequence contentText = info.msg;

				Intent notificationIntent = new Intent(IMClientApp.this, ChatWindowActivity.class);
				// The extras tell ChatWindowActivity which chat to open.
				notificationIntent.putExtra("friend_id", info.friendId);
				notificationIntent.putExtra("friend_name", displayName);
				notificationIntent.putExtra("isTroop", info.isTroop);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				PendingIntent contentIntent = PendingIntent.getActivity(IMClientApp.this, 0,
						notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

				Notification.Builder.recoverBuilder(IMClientApp.this, notification).setContentTitle(contentTitle)
						.setContentText(contentText).setContentIntent(contentIntent).build();

				AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
				am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, am
						.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
				// Uses id 20, so it replaces an alarm notice in the bar.
				nm.notify(20, notification);
			}
			if (isRing) {
				// The message sound plays once, and playRingtone first stops any alarm ring still
				// playing.
				playRingtone(R.raw.msg, 1);
			}
			if (isVibrate) {
				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// A 100 ms wait, then one 200 ms buzz.
				long pattern[] = { 100, 200 };
				vibrator.vibrate(pattern, -1);
			}
		}
	}

	@Override
	public void onCreate() {
		// instance is set before the crash handler and settings start. alarmLogDb must exist
		// before any alarm is saved.
		super.onCreate();
		startTime = System.currentTimeMillis();
		Logger.info("IMClientApp", "mStartRunningTimestamp:"
				+ DateUtils.formatDateTime(startTime));
		instance = this;
		CrashHandler.getInstance().install();
		SettingsManager.init(getApplicationContext());
		alarmLogDb = new AlarmLogDao(getApplicationContext());
	}

	@Override
	public void onTerminate() {
		Logger.info("IMClientApp", "onTerminate");
		super.onTerminate();
	}
}
