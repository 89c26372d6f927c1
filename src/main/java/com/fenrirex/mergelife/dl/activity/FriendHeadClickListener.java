/*
 * Opens the friend-info screen for the account whose avatar was tapped, reaching the activity
 * through the adapter's package-visible field.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.model.SimpleAccount;

/**
 * 点击头像打开好友信息
 */
final class FriendHeadClickListener implements View.OnClickListener {
    private final FriendsExpandableAdapter adapter;
    private final SimpleAccount account;

    /**
     * 点击头像打开好友信息
     * 
     * @param adapter
     * @param account
     */
    FriendHeadClickListener(FriendsExpandableAdapter adapter, SimpleAccount account) {
        this.adapter = adapter;
        this.account = account;
    }

    /**
     * 点击头像打开好友信息
     */
    @Override
    public void onClick(View v) {
        // Only the account id is passed on; the account is fixed when the row is bound.
        adapter.activity.openFriendInfo(account.getId());
    }
}
