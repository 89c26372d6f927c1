/*
 * Binds search results into search_local_item rows. Each row shows a status avatar from the
 * friend_state value plus the friend_name and friend_id texts. All three are read from the
 * adapter's own reference to the data list, not through SimpleAdapter's from/to binding.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.util.StatusAvatarCache;

import java.util.List;
import java.util.Map;

public final class SearchResultAdapter extends SimpleAdapter {
	final SearchActivity searchActivity;
	int itemLayout;
	LayoutInflater inflater;
	/**
	 * The same list given to the superclass, so getCount and these lookups see the same rows.
	 */
	List<? extends Map<String, String>> friends;

	public SearchResultAdapter(SearchActivity searchActivity,
			Context context, List<? extends Map<String, String>> data, String[] from, int[] to) {
		super(context, data, R.layout.search_local_item, from, to);
		this.searchActivity = searchActivity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemLayout = R.layout.search_local_item;
		this.friends = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		 
		// Recycled rows are refilled fully, because each view below is set for every position.
		if (convertView == null) {
			view = inflater.inflate(itemLayout, null);
		} else {
			view = convertView;
		}
		
		ImageView image = (ImageView) view.findViewById(R.id.headImage);
	    TextView name = (TextView) view.findViewById(R.id.userName);
	    TextView id = (TextView)view.findViewById(R.id.userId);
	    
		Map<String, String> friend = friends.get(position);
		
		//set image
		String state = friend.get("friend_state");
		// friend_state must be a decimal integer string; a missing or non-numeric value makes
		// parseInt throw.
		int status = Integer.parseInt(state);
		image.setImageDrawable(StatusAvatarCache.getStatusAvatar(this.searchActivity,status));
		
		name.setText(friends.get(position).get("friend_name"));
		id.setText(friends
				.get(position).get("friend_id"));

		return view;
	}

}
