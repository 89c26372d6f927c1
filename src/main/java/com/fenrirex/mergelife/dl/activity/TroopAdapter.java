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

/**
 * List adapter for troops; each row shows the troop name and a head image that opens the troop's
 * info screen.
 */
final class TroopAdapter extends BaseAdapter
{

	public TroopAdapter(TroopActivity activity1, Context context, List list)
	{
		super();
		activity = activity1;
		troops = list;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final int getCount()
	{
		return troops.size();
	}

	public final Object getItem(int i)
	{
		return troops.get(i);
	}

	public final long getItemId(int i)
	{
		// Ids are simply row positions, so they shift whenever the list changes.
		return (long)i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		if(view == null)
		{
			view = inflater.inflate(R.layout.troop_list_item, null);
		}
		// Set on every bind, so a recycled row opens the troop it now shows.
		((ImageView)view.findViewById(R.id.headImage)).setOnClickListener(new TroopListItemClickListener(this, i));
		((TextView)view.findViewById(R.id.tvTroopName)).setText(((Troop)troops.get(i)).getName());
		return view;
	}

	final TroopActivity activity;
	private List troops;
	private LayoutInflater inflater;
}
