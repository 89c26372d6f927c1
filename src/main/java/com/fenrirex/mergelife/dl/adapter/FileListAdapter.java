/*
 * Adapter for the file picker list over a list of FileInfo held by reference, so changes the
 * caller makes show after notifyDataSetChanged. Directories get a folder icon and grey text; files
 * get a file icon and red text.
 */
package com.fenrirex.mergelife.dl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenrirex.mergelife.dl.R;

import java.util.ArrayList;

public final class FileListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private ArrayList files;

	public FileListAdapter(Context context, ArrayList files) {
		this.files = files; 
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
    public final int getCount() {
		return files.size();
    }

	@Override
    public final Object getItem(int position) {
		// The list must hold only FileInfo objects, or the cast in getFile fails.
		return getFile(position);
    }

	public final FileInfo getFile(int position) {
		return (FileInfo)files.get(position);
	}
	
	@Override
    public final long getItemId(int position) {
	    // Every item shares id 0.
	    return 0;
    }

	@Override
    public final View getView(int position, View view, ViewGroup parent) {
		FileViewHolder holder;
		// A view without a holder tag is inflated fresh rather than reused.
		if(view == null || view.getTag() == null) {
			view = inflater.inflate(R.layout.file_list_item, null);
			holder = new FileViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (FileViewHolder)view.getTag();
		}
		
		FileInfo file = getFile(position);
		holder.name.setText(file.getName());		
		if (file.isDirectory()) {
			holder.icon.setImageResource(R.drawable.icon_folder);
			holder.name.setTextColor(Color.GRAY);
		} else {
			holder.icon.setImageResource(R.drawable.icon_file);
			holder.name.setTextColor(Color.RED);
		}
		
	    return view;
    }

}
