package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Opens a chat window for the clicked search result.
 */
final class SearchResultClickListener
  implements AdapterView.OnItemClickListener
{
  SearchResultClickListener(SearchActivity paramSearchActivity)
  {
    activity = paramSearchActivity;
  }
  
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long id)
  {
    Intent localIntent = new Intent(activity, ChatWindowActivity.class);
    // mapKeys[1] holds the friend id and mapKeys[0] the name; the click position indexes results
    // directly.
    localIntent.putExtra("friend_id", (String)((HashMap)activity.results.get(paramInt)).get(SearchActivity.mapKeys[1]));
    localIntent.putExtra("friend_name", (String)((HashMap)activity.results.get(paramInt)).get(SearchActivity.mapKeys[0]));
    activity.startActivity(localIntent);
  }
  
  final SearchActivity activity;
}
