/*
 * Plays back monitor recordings stored on the device, in a full-screen landscape view. onCreate
 * lists the .avi files in the monitor user's video directory into a ListView. It also puts an
 * ISdkPlayer behind the list, sized to the screen. Tapping the video area calls toggleListPanel,
 * which slides the list out or back in. The player is stopped and released in onDestroy.
 */
package com.fenrirex.mergelife.dl.activity;

import ISdk.ISdkPlayer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.util.DisplayUtils;
import com.fenrirex.mergelife.util.FileUtils;

import java.io.File;

/**
 * 监控子母机 - 查看视频
 */
public class MonitorVideoActivity extends BaseActivity {

	/*
	 * local data
	 */
	String TAG = "MonitorVideoActivity";
	private String monitorUser;     // 监听用户对象
	String videoDir;                // 视频录像所在的主目录
	String[] files;                 // 主目录下的 *.avi 文件
	boolean listShown = true;       // 文件列表显示状态
	
	/*
	 * widgets
	 */
	TextView emptyView;
	ListView fileList;
	FrameLayout videoContainer;
	ISdkPlayer player = null;
	
	View playingItemView;
	
	/**
	 * 切换文件列表的显示状态，附带动画效果
	 */
	final void toggleListPanel() 
	{
		// 向左移出或移回文件列表的动画
		float width = fileList.getWidth();
		Animation slideAnim;
		// When shown, the list slides left by its own width. When hidden, it starts one width to
		// the left and slides back to 0.
		if (listShown) {
			slideAnim = new TranslateAnimation(0.0f, -width, 0.0f, 0.0f);
		} else {
			slideAnim = new TranslateAnimation(-width, 0.0f, 0.0f, 0.0f);
		}
		// setFillAfter keeps the list at the animation's end position instead of snapping back;
		// each slide takes 200 ms.
		slideAnim.setFillAfter(true);
		slideAnim.setDuration(200);
		// 设置动画监听器
		slideAnim.setAnimationListener(new VideoListAnimationListener(this));
		
		fileList.startAnimation(slideAnim); 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//去掉信息栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 设置横屏
		setContentView(R.layout.monitor_video_viewer);
		
		videoContainer = (FrameLayout) findViewById(R.id.layoutVideo);
		fileList = (ListView) findViewById(R.id.lvVideoFileList);
		emptyView = (TextView) findViewById(R.id.tvVideoFileEmpty);
		
		//初始化本地数据
		Intent intent = getIntent();
		monitorUser = intent.getStringExtra("MonitorUser");
		// The directory depends on the MonitorUser extra and is created if it is missing, so the
		// listing below has a path to read.
		videoDir = FileUtils.getVideoMonitorDir(monitorUser);
		FileUtils.makeDir(videoDir);
		
		// If the path still cannot be listed, list() returns null; that is shown as no files.
		files = (new File(videoDir)).list(new AviFileFilter(this));
		if (files == null)
			files = new String[0];
		
		// The SDK is initialised before the player is added at index 0 of the container, under any
		// later children. setRect then sizes it to the full screen.
		player = new ISdkPlayer(this, null);
		player.InitSDK();
		videoContainer.addView(player, 0);
		player.setRect(0, 0, DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this));
		
		/*
		 * 1. 初始化 ListView 显示本地文件
		 * 2. 对 ListView 项目设置监听
		 */
		fileList.setEmptyView(emptyView);                                   // 设置文件列表为空时的显示
		fileList.setAdapter(new VideoListAdapter(this, this, files));       // 初始化文件列表数据
		fileList.setOnItemClickListener(new VideoListItemClickListener(this)); 
		// A tap on the video area shows or hides the file list.
		videoContainer.setOnClickListener(new VideoListToggleListener(this)); 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is stopped before UnInitSDK releases the SDK.
		player.StopPlayer(); // 停止播放
		player.UnInitSDK(); // 释放资源
	}

}
