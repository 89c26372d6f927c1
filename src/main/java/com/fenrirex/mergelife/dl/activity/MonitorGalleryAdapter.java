/*
 * Supplies gallery thumbnails for MonitorViewerActivity. The item count and each image come from
 * the activity's fileNames array, and each view is a fresh 120x120 ImageView showing
 * activity.loadBitmap for that file. Items and ids are just their positions.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * GALLERY文控件的适配器
 *
 */
public final class MonitorGalleryAdapter extends BaseAdapter {
	final MonitorViewerActivity activity;
	
    private Context context;
    /**
     * 0 until setBackgroundRes is called; views already created keep the value they were built
     * with.
     */
    int backgroundRes;

    /**
     * 构造
     * @param activity
     * @param context
     */
    public MonitorGalleryAdapter(MonitorViewerActivity activity, Context context) {
    	this.activity = activity;
        this.context = context;
    }

    /**
     * 设置背景资源
     * @param resId 资源ID
     */
    public final void setBackgroundRes(int resId) {
    	backgroundRes = resId;
    }
    
    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    public final int getCount() {
        // Reads the array on every call, so replacing fileNames changes the count the next time
        // the gallery asks.
        return activity.fileNames.length;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    public final Object getItem(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    public final long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    public final View getView(int position, View view, ViewGroup parentView) {
        // convertView is ignored, so each call decodes the bitmap again and creates a new view.
        ImageView imgView = new ImageView(context);
        Bitmap bitmap = activity.loadBitmap(activity.fileNames[position]);
        imgView.setImageBitmap(bitmap);
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgView.setLayoutParams(new Gallery.LayoutParams(120, 120));
        imgView.setBackgroundResource(backgroundRes);
        
        return imgView;
    }
}
