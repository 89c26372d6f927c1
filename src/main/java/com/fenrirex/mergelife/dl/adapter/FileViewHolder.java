/*
 * Looks up one file row's icon and name views once, so recycled rows reuse them through the view
 * tag.
 */
package com.fenrirex.mergelife.dl.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;

final class FileViewHolder {
    ImageView icon;
    TextView name;
    
    public FileViewHolder(View convertView) {
	    icon = (ImageView)convertView.findViewById(R.id.fileIcon);
	    name = (TextView)convertView.findViewById(R.id.fileName);
    }
}
