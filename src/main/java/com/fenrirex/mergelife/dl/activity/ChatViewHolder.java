/*
 * Holds the widgets of one inflated chat row, so getView can rebind a recycled row without
 * searching its views again.
 */
package com.fenrirex.mergelife.dl.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ChatViewHolder {

    TextView contentView;
    ImageView headerView;
    TextView nameView;
    TextView timeView;

    ChatViewHolder(final ChatWindowActivity activity) {
        this.activity = activity;
    }

	final ChatWindowActivity activity;



}
