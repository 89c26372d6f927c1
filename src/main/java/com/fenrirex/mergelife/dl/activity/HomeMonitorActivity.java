/*
 * Runs a full-screen, portrait remote video monitor for the device named in the MonitorObject
 * extra. onCreate sets up the ISdkPlayer view, registers a tunnel callback with JLTun, starts
 * monitoring and arms a 15-second timeout. The state field changes only through updateState, which
 * also sets the wait overlay, status text and retry tap handler; the other methods branch on that
 * state. Recording needs the Success state. onStop tears down a pending or live session and leaves
 * the Interrupt state, from which a tap restarts monitoring.
 */
package com.fenrirex.mergelife.dl.activity;

import ISdk.ISdkPlayer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.ui.CustomDialog;
import com.fenrirex.mergelife.jni.JLTun;
import com.fenrirex.mergelife.util.FileUtils;
import com.fenrirex.mergelife.util.Logger;
import com.fenrirex.mergelife.util.SoundPlayer;

import java.io.File;
import java.util.Timer;

public class HomeMonitorActivity extends ObserverActivity implements MediaScannerConnection.MediaScannerConnectionClient {
	FrameLayout videoArea;
	Button captureButton;
	ImageView ctrlUpButton;
	ImageView ctrlDownButton;
	ImageView ctrlLeftButton;
	ImageView ctrlRightButton;
	LinearLayout waitLayer;
	TextView statusText;
	ProgressBar progressBar;
	LinearLayout connStatusLayer;
	ImageView connTypeIcon;
	ImageView recvDataTip;
	LinearLayout recordLayer;
	TextView recordTimeText;
	Button recordButton;
	Button exitButton;
	
	String monitorObject;
	String monitorUser;
	/**
	 * Handle returned by JLTun.startMonitor, passed back together with monitorObject to
	 * stopMonitor.
	 */
	long monitorHandle;
	ConnectState state;
	
	Handler handler = new MonitorMessageHandler(this);
	SoundPlayer captureSound;
	
	ISdkPlayer player = null;
	
	boolean recording = false;
	Timer recordTimer;
	int recordSeconds;
	Timer connectTimeoutTimer;
	
	TransVideoReceiveThread recvDataThread;
	
	private String imageDir;
	private String videoDir;
	private MediaScannerConnection mediaScanner;

	boolean videoPlaying = false;
	
	String requestingText = "请求监控视频...";
	String connectingText = "正在创建连接...";
	String failedText = "连接失败！请点击重试";
	String interruptedText = "监控中断！请点击重连";
	
	boolean paused = false;
	
	private int connectAttempts = 0;
	
	/**
	 * Asks for confirmation only while the video is connected; in any other state the activity
	 * finishes at once.
	 */
	final void confirmExit() {
		if (state == ConnectState.Success) {
			CustomDialog dialog = new CustomDialog(this);
			
			dialog.setTitleText("视频监控");
			dialog.setMessage("您确定要退出视频监控?");
			dialog.setPositiveButton("确定", new ExitDialogConfirmListener(this, dialog));
			dialog.setNegativeButton("取消", new DialogDismissListener(this, dialog));
			dialog.setDimmed();
			
			dialog.show();
		} else
			finish();
	}
	
	/**
	 * Does nothing unless a recording is running. The timer is cancelled and cleared, so a later
	 * start creates a fresh one.
	 */
	final void stopRecording() {
		if (recording) {
			recording = false;
			
			if (recordTimer != null) {
				recordTimer.cancel();
				recordTimer = null;
			}
			
			player.StopRecorder();
			recordLayer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The switch reads the old state before the assignment at the end, and Ready uses it to pick
	 * the disconnect message when the previous state was Success. Ready, Failed and Interrupt
	 * install a MonitorStartListener so a tap retries. Requesting, Connecting and Success clear
	 * it, so taps during an attempt do nothing.
	 */
	final void updateState(ConnectState newState) {
		switch (newState) {
		case Ready:
			progressBar.setVisibility(View.GONE);
			if (state == ConnectState.Success)
				statusText.setText("网络不稳定，监控已断开\n请点击开始远程监控");
			else
				statusText.setText("请点击开始远程监控");
			this.waitLayer.setVisibility(View.VISIBLE);
			waitLayer.setOnClickListener(new MonitorStartListener(this));
			connStatusLayer.setVisibility(View.GONE);
			break;
		case Requesting:
			progressBar.setVisibility(View.VISIBLE);
			statusText.setText(requestingText);
			this.waitLayer.setVisibility(View.VISIBLE);
			waitLayer.setOnClickListener(null);
			break;
		case Connecting:
			progressBar.setVisibility(View.VISIBLE);
			statusText.setText(connectingText);
			this.waitLayer.setVisibility(View.VISIBLE);
			waitLayer.setOnClickListener(null);
			break;
		case Success:
			this.waitLayer.setVisibility(View.GONE);
			waitLayer.setOnClickListener(null);
			connStatusLayer.setVisibility(View.VISIBLE);
			break;
		case Failed:
			progressBar.setVisibility(View.GONE);
			statusText.setText(failedText);
			this.waitLayer.setVisibility(View.VISIBLE);
			waitLayer.setOnClickListener(new MonitorStartListener(this));
			break;
		case Interrupt:
			progressBar.setVisibility(View.GONE);
			statusText.setText(interruptedText);
			this.waitLayer.setVisibility(View.VISIBLE);
			waitLayer.setOnClickListener(new MonitorStartListener(this));
			connStatusLayer.setVisibility(View.GONE);
			break;
		}
		
		this.state = newState;
	}
	
	/**
	 * Starts recording only in the Success state and with enough free space. Pressing again while
	 * recording stops it the same way stopRecording does.
	 */
	final void toggleRecording() {
		if (!recording) {
			if (state == ConnectState.Success) {
				long avail = FileUtils.getAvailableSpace();
				
				// Free space is compared with 1048576 (1024×1024) and 20971520 (20×1048576). At or
				// below the first, recording is refused; at or below the second, it starts with a
				// warning. For example, 10485760 warns and records.
				if (avail <= 1048576) {
					Toast.makeText(this, "存储空间已不足，无法录像", Toast.LENGTH_LONG).show();
				} else {
					if (avail <= 20971520)
						Toast.makeText(this, "存储空间已不多，为避免影响正常使用，请及时清理", Toast.LENGTH_LONG).show();
						
					recordSeconds = 0;
					recordTimeText.setText("00:00:00");
					this.recordLayer.setVisibility(View.VISIBLE);
					recording = true;
					
					// The recorder writes into videoDir, which onCreate creates.
					player.Recorder(this.videoDir);
					
					// Any leftover timer is cancelled first so only one ticks; HomeMonitorTask
					// then runs every 1000 ms, first after one second.
					if (recordTimer != null) {
						recordTimer.cancel();
						recordTimer = null;
					}
					
					recordTimer = new Timer();
					recordTimer.schedule(new HomeMonitorTask(this), 1000, 1000);
				
				}
			}
		} else {
			recording = false;
			if (recordTimer != null) {
				recordTimer.cancel();
				recordTimer = null;
			}
			
			player.StopRecorder();
			recordLayer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Clearing the field after cancelling makes repeated calls no-ops.
	 */
	final void cancelConnectTimeout() {
		if (connectTimeoutTimer != null) {
			connectTimeoutTimer.cancel();
			connectTimeoutTimer = null;
		}
	}
	
	/**
	 * Plays the capture sound.
	 */
	final void playCaptureSound() {
		captureSound.play();
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.monitor_layout);
		
		videoArea = (FrameLayout) findViewById(R.id.llMonitorVideoArea);
		captureButton = (Button)findViewById(R.id.ibCapture);
		ctrlUpButton = (ImageView)findViewById(R.id.ibCtrlUp);
		ctrlDownButton = (ImageView)findViewById(R.id.ibCtrlDown);
		ctrlLeftButton = (ImageView)findViewById(R.id.ibCtrlLeft);
		ctrlRightButton = (ImageView)findViewById(R.id.ibCtrlRight);
		recordLayer = (LinearLayout)findViewById(R.id.llRecordLayer);
		recordTimeText = (TextView)findViewById(R.id.tvRecordTime);
		waitLayer = (LinearLayout)findViewById(R.id.llMonitorWait);
		statusText = (TextView)findViewById(R.id.tvMonitorStatus);
		progressBar = (ProgressBar)findViewById(R.id.pbMonitor);
		connStatusLayer = (LinearLayout)findViewById(R.id.llConnStatusLayer);
		connTypeIcon = (ImageView)findViewById(R.id.ivConnType);
		recvDataTip = (ImageView)findViewById(R.id.ivRecvDataTip);
		recordButton = (Button) findViewById(R.id.btnRec);
		exitButton = (Button) findViewById(R.id.btnExit);
		
		captureButton.setOnClickListener(new CaptureClickListener(this));
		captureButton.setOnLongClickListener(new OpenViewerListener(this));
		// Arrow mapping: left uses One, right Two, up Three, down Four. All four arrows share one
		// long-press listener and one touch listener.
		ctrlUpButton.setOnClickListener(new ControlCommandThreeListener(this));
		ctrlDownButton.setOnClickListener(new ControlCommandFourListener(this));
		ctrlLeftButton.setOnClickListener(new ControlCommandOneListener(this));
		ctrlRightButton.setOnClickListener(new ControlCommandTwoListener(this));
		ControlLongPressListener longClickListener = new ControlLongPressListener(this);
		ctrlUpButton.setOnLongClickListener(longClickListener);
		ctrlDownButton.setOnLongClickListener(longClickListener);
		ctrlLeftButton.setOnLongClickListener(longClickListener);
		ctrlRightButton.setOnLongClickListener(longClickListener);
		ControlTouchReleaseListener touchListener = new ControlTouchReleaseListener(this);
		ctrlUpButton.setOnTouchListener(touchListener);
		ctrlDownButton.setOnTouchListener(touchListener);
		ctrlLeftButton.setOnTouchListener(touchListener);
		ctrlRightButton.setOnTouchListener(touchListener);
		recordButton.setOnClickListener(new RecordToggleListener(this));
		exitButton.setOnClickListener(new MonitorExitListener(this));
		
		final Intent monitorIntent = this.getIntent();
		monitorObject = monitorIntent.getStringExtra("MonitorObject");
		monitorUser = monitorIntent.getStringExtra("MonitorUser");
		// Images and videos are kept per monitoring user under FileUtils.rootDir, and both
		// directories are made before the player is given the capture path.
		this.imageDir = FileUtils.rootDir + monitorUser + "/Monitor/Image/";
		this.videoDir = FileUtils.rootDir + monitorUser + "/Monitor/Video/";
		FileUtils.makeDir(imageDir);
		FileUtils.makeDir(videoDir);
		
		player = new ISdkPlayer(this, null);
		
		player.InitSDK();
		// Added at index 0, the player is drawn beneath the overlays already in videoArea.
		videoArea.addView(player, 0);
		player.setCapStoredPath(this.imageDir);
		
		// The callback is set before startMonitor, so it is in place when monitoring begins.
		JLTun.setMonitorCallback(new HomeMonitorTunCallback(this));
		
		this.updateState(ConnectState.Requesting);
		monitorHandle = JLTun.startMonitor(monitorObject);
		connectTimeoutTimer = new Timer();
		// One-shot ConnectTimeoutTask after 15000 ms; cancelConnectTimeout removes it.
		connectTimeoutTimer.schedule(new ConnectTimeoutTask(this), 15000);
	
		this.captureSound = new SoundPlayer();
		captureSound.init(this);
		captureSound.loadSound();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The player view is removed before UnInitSDK releases the SDK.
		videoArea.removeView(player);
		captureSound.release();
		
		player.UnInitSDK();
		
		Logger.log("HomeMonitorActivity", "onDestroy Monitor");
	}

	@Override
	public void onMediaScannerConnected() {
		// listFiles() returns null if the directory is missing, and that would throw here. The newest
		// file, the capture just made, is scanned.
		File[] files= new File(imageDir).listFiles();
		Logger.log("HomeMonitorActivity", "files:" + files.length);
		if (files.length > 0) {
			File newest = files[0];
			// Files are compared by lastModified; on equal times the earlier entry in the listing
			// is kept.
			for (File file : files)
				newest = (file.lastModified() > newest.lastModified()) ? file : newest;
			mediaScanner.scanFile(newest.getPath(), "image/*");
		}
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// Opens the scanned image in a viewer when the scan produced a URI. The finally block
		// always disconnects and drops the scanner, so each scan needs a new connection.
		try {
			Logger.log("onScanCompleted", uri + "success" + mediaScanner);
			System.out.println("URI " + uri);
			if (uri != null) {
				Intent viewIntent = new Intent(Intent.ACTION_VIEW);
				viewIntent.setData(uri);
				startActivity(viewIntent);
			}
			
			
		} finally {
			mediaScanner.disconnect();
			mediaScanner = null;
		}
	}

	@Override
	protected void onStop() {
		Logger.log("HomeMonitorActivity", "onStop");
		super.onStop();
		
		// A pending attempt is cut off by cancelling its timeout and stopping the monitor, and a
		// live session also stops recording and playback. Both paths end in Interrupt, so
		// returning shows the reconnect prompt; other states are left alone.
		if (state == ConnectState.Requesting || state == ConnectState.Connecting) {
			this.cancelConnectTimeout();
			JLTun.stopMonitor(monitorHandle, monitorObject);
			updateState(ConnectState.Interrupt);
		} else if (state == ConnectState.Success) {
			this.stopRecording();
			player.StopPlayer();
			player.clearVideo();
			videoPlaying = false;
			JLTun.stopMonitor(monitorHandle, monitorObject);
			updateState(ConnectState.Interrupt);
		}
	}

}
