/*
 * Opens a chat window for the friend tapped in the expandable friends list. The clicked group and
 * child positions are resolved to an account through the activity's client component, and that
 * account's id and name are sent to ChatWindowActivity as intent extras.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenrirex.mergelife.dl.model.SimpleAccount;

/**
 * Friends list item click listener.
 * 
 */
final class FriendChildClickListener implements ExpandableListView.OnChildClickListener {
    /** Related activity. */
    final FriendsListActivity activity;

    /**
     * Constructor.
     * 
     * @param activity
     */
    FriendChildClickListener(FriendsListActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListView.OnChildClickListener#onChildClick
     * (android.widget.ExpandableListView, android.view.View, int, int, long)
     */
    @Override
    public final boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(this.activity, ChatWindowActivity.class);
        SimpleAccount account = this.activity.getClientComponent()
                .getGroupAccount(groupPosition, childPosition);
        // The chat screen gets the friend through these extras; isTroop is false because the
        // tapped row is a single friend, not a troop.
        intent.putExtra("friend_id", account.getId());
        intent.putExtra("friend_name",
                account.getName());
        intent.putExtra("isTroop", false);
        this.activity.startActivity(intent);
        // Returning false reports the click as not consumed.
        return false;
    }

}
