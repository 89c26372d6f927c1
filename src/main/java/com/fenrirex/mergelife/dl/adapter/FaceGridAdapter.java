/*
 * Grid adapter for the emoticon picker. It gives one 48dp square image cell per entry in
 * Emoticons.emoticonCodes, plus transparent cells that pad the last row when a column count is
 * set. Items carry no data: getItem returns null and every id is 0.
 */
package com.fenrirex.mergelife.dl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.task.Emoticons;
import com.fenrirex.mergelife.util.DisplayUtils;

/**
 * 表情网格适配器类
 */
public final class FaceGridAdapter extends BaseAdapter {

	private Context context;
	// Grid Item的个数，实际上等于表情列数的整数倍
	int itemCount;
	/**
	 * -1 means unset, and getCount then adds no padding cells.
	 */
	int columns = -1;
	
	public FaceGridAdapter(Context c) {
		context = c;
	}

	public static int getFaceCount() {
		return Emoticons.emoticonCodes.length;
	}
	
	public final void setColumns(int columns) {
		this.columns = columns;
	}
	
	/**
	 * 获取Grid Item的个数.
	 */
	@Override
	public final int getCount() {
		int faceCount = getFaceCount();
		// Pads the last row to full width, e.g. 50 faces in 8 columns gives gap 6 and 56 items; an
		// exact multiple adds no padding. -1 means no padding, and 0 columns would divide by zero.
		int gap = columns == -1 ? 0 : (columns - faceCount % columns) % columns;
		itemCount = faceCount + gap;
		return itemCount;
	}

	@Override
	public final Object getItem(int pos) {
		return null;
	}

	@Override
	public final long getItemId(int pos) {
		return 0;
	}

	/**
	 * 返回主界面上要显示的表情图片所组成视图VIEW.
	 */
	@Override
	public final View getView(int pos, View view, ViewGroup parent) {
		ImageView imgView = null;
		if (view == null) {
			imgView = new ImageView(context);

			// Cells are built only when no recycled view is given; the size is converted from dip
			// so it matches across screen densities.
			int width = DisplayUtils.dipToPx(context, 48f);
			int height = DisplayUtils.dipToPx(context, 48f);
			imgView.setLayoutParams(new AbsListView.LayoutParams(width, height));
			imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		} else {
			imgView = (ImageView) view;
		}

		// Positions past the last face are the padding cells counted by getCount.
		if (pos < Emoticons.emoticonCodes.length) {
			// 表情图片的资源ID是连续的
			imgView.setImageResource(R.drawable.face_000 + pos);
		} else {
			imgView.setImageResource(R.drawable.transparent);
		}

		imgView.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.face_window_item));
		return imgView;
	}
}
