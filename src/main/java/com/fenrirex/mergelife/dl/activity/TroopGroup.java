/*
 * Hosts the troop tab and starts TroopActivity as its default child, passing on the USERNAME extra
 * it was launched with.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenrirex.mergelife.dl.app.IMClientApp;

/**
 * TroopGroup, associate with tab activity.
 * 
 * 
 */
public class TroopGroup extends BaseActivityGroup {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launch TroopActivity as default.
        Intent intent = new Intent(this, TroopActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(
                "USERNAME",
                getIntent().getStringExtra("USERNAME"));
        // Pushed into the group under the name TroopActivity, with CLEAR_TOP set on the intent.
        pushActivity("TroopActivity", intent);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // On each return to the tab, this group is reported as the current activity after the
        // superclass resume.
        IMClientApp.getInstance().setCurActivity(this);
    }

}
