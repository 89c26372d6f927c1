/*
 * Opens a chat window for the tapped search result, passing the friend's id and name taken from
 * the activity's result rows.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SearchResultClickListener
  implements AdapterView.OnItemClickListener
{
  SearchResultClickListener(SearchActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent(activity, ChatWindowActivity.class);
    // mapKeys[1] supplies the friend_id extra and mapKeys[0] the friend_name extra. The position
    // indexes activity.results directly.
    intent.putExtra("friend_id", activity.results.get(position).get(SearchActivity.mapKeys[1]));
    intent.putExtra("friend_name", activity.results.get(position).get(SearchActivity.mapKeys[0]));
    activity.startActivity(intent);
  }
  
  final SearchActivity activity;
}
