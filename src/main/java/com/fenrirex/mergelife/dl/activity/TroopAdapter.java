/*
 * Lists the user's troops by name, inflating a row only when no recycled view is passed in. Each
 * row's head image gets a listener that opens the info screen for the troop at that position,
 * which is looked up through the activity's client component.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.model.Troop;

import java.util.List;

final class TroopAdapter extends BaseAdapter
{

	public TroopAdapter(TroopActivity activity, Context context, List troops)
	{
		super();
		this.activity = activity;
		this.troops = troops;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final int getCount()
	{
		return troops.size();
	}

	public final Object getItem(int position)
	{
		// getItem returns the raw list element, which getView casts to Troop.
		return troops.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent)
	{
		if(view == null)
		{
			view = inflater.inflate(R.layout.troop_list_item, null);
		}
		// Set on every bind, so a recycled row opens the troop it now shows.
		((ImageView)view.findViewById(R.id.headImage)).setOnClickListener(new TroopHeadClickListener(this, position));
		((TextView)view.findViewById(R.id.tvTroopName)).setText(((Troop)troops.get(position)).getName());
		return view;
	}

	final TroopActivity activity;
	private List troops;
	private LayoutInflater inflater;
}
