/*
 * Shows the monitor snapshots of one user in a full-screen ImageSwitcher, driven by a Gallery. The
 * image directory is built from the MonitorUser extra. Selecting a gallery item loads that file
 * through loadBitmap, which keeps decoded images in a cache of weak references keyed by file name.
 * Touch events on the activity go to a GestureDetector with an ImageFlingListener. makeView
 * supplies the switcher's black, fit-centre image views.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.StyleableIds;
import com.fenrirex.mergelife.util.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MonitorViewerActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {

	/**
	 * Read from the MonitorObject extra; the code shown only stores it.
	 */
	String monitorObject;
	String monitorUser; // 监听对象
	String imageDir;
	String fileNames[]; //图片文件名列表
	ImageSwitcher switcher; //图片切换
	Gallery gallery; //文件列表
	/**
	 * The index of the last item selected in the gallery, updated in onItemSelected.
	 */
	int position = 0;
	
	/**
	 * Weak references let the garbage collector reclaim bitmaps while the file names stay as keys.
	 */
	private HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<>();
	private GestureDetector gestureDetector;
	
	/**
	 * 加载图片，结果以弱引用缓存
	 * @param fileName 图片目录下的文件名
	 * @return 图片实例
	 */
	final Bitmap loadBitmap(String fileName) 
	{
		WeakReference<Bitmap> bitmapRef = bitmapCache.get(fileName);
		// The file is decoded when it has never been loaded, or when its cached bitmap has been
		// collected.
		if (bitmapRef == null || bitmapRef.get() == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds false, the full pixel data is decoded, not just the size.
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(
					new File(imageDir + fileName).getPath(),
					options);
			// A failed decode stores a reference to null, and the next call decodes again.
			bitmapRef = new WeakReference<>(bitmap);
			bitmapCache.put(fileName, bitmapRef);
		}
		// An entry whose bitmap was garbage collected is decoded again above.
		return bitmapRef.get();
	}
	
	
	@Override
	public View makeView() {
		// The ImageSwitcher calls this factory for the views it switches between, each filling its
		// parent.
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(
				new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT, 
						FrameLayout.LayoutParams.FILL_PARENT));
		return imageView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	             WindowManager.LayoutParams.FLAG_FULLSCREEN);        // 去掉信息栏    
		setContentView(R.layout.monitor_viewer);
		
		Intent intent = getIntent();
		monitorObject = intent.getStringExtra("MonitorObject");		
		monitorUser = intent.getStringExtra("MonitorUser");
		// For MonitorUser "u1", this gives rootDir + "u1/Monitor/Image/"; the trailing slash lets
		// loadBitmap append the file name directly.
		imageDir = FileUtils.rootDir + monitorUser + "/Monitor/Image/";

		// list() returns null when the directory is missing; that is shown as no images.
		fileNames = (new File(imageDir)).list();
		if (fileNames == null)
			fileNames = new String[0];
		Log.d("MonitorViewerActivity", "fileArray:" + fileNames.length);
		for (String file : fileNames)
		{
			Log.d("MonitorViewerActivity", "file:" + file);
		}
		
		gestureDetector = new GestureDetector(this, new ImageFlingListener(this));        
        switcher = (ImageSwitcher) findViewById(R.id.switcher);
        switcher.setFactory(this);
        switcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        switcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));

        gallery = (Gallery) findViewById(R.id.myGallery);
        MonitorGalleryAdapter adapter = new MonitorGalleryAdapter(this, this);
        TypedArray typedArray 
			= obtainStyledAttributes(StyleableIds.androidAttrs);
		adapter.setBackgroundRes(typedArray.getResourceId(0, 0));
		typedArray.recycle();
        gallery.setAdapter(adapter);
        // With fling callbacks off, onItemSelected runs only once the gallery settles, so images
        // are not decoded for every item passed during a fling.
        gallery.setCallbackDuringFling(false);
        gallery.setOnItemSelectedListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	public void onItemSelected(AdapterView parent, View v, int position, long id) { 
		// The selected position indexes fileNames directly, so the adapter's items follow that
		// array's order.
		switcher.setImageDrawable(new BitmapDrawable(loadBitmap(fileNames[position]))); 
		this.position = position; 
	} 

	
	public void onNothingSelected(AdapterView parent) { 
	} 
	
	public boolean onTouchEvent(MotionEvent event) { 
		// Every touch on the activity goes to the gesture detector, whose result is returned as
		// handled or not.
		return gestureDetector.onTouchEvent(event); 
	}

}
