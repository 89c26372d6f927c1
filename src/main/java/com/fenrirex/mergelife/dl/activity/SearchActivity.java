/*
 * Searches the local friend cache as the user types and lists the matches. The activity watches
 * its own search field, and for each change afterTextChanged runs a FriendDao query against the
 * user database and rebuilds the rows shown by SearchResultAdapter. The options menu is emptied
 * for this screen, and pausing removes focus from the field and hides the keyboard.
 */
package com.fenrirex.mergelife.dl.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.cache.Friend;
import com.fenrirex.mergelife.dl.cache.FriendDao;
import com.fenrirex.mergelife.util.AppUtils;
import com.fenrirex.mergelife.util.Logger;
import com.fenrirex.mergelife.widget.MenuHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends MenuActivity implements
		TextWatcher {

	EditText searchInput;
	ListView resultList;

	SearchResultAdapter resultAdapter;
	/**
	 * Cleared and refilled in place; it is the same list object that is handed to
	 * SearchResultAdapter in onCreate.
	 */
	List<HashMap<String, String>> results = new ArrayList<>();

	static final String[] mapKeys = { "friend_name", "friend_id",
			"friend_state" };

	static final int[] viewIds = {
			R.id.userName,
			R.id.userId };

	@Override
	public final void createMenu(MenuHelper helper) {
		super.createMenu(helper);
		helper.clearItems();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_local);

		this.searchInput = ((EditText) findViewById(R.id.searchText));
		this.resultList = ((ListView) findViewById(R.id.searchList));

		this.searchInput.addTextChangedListener(this);

		this.resultAdapter = new SearchResultAdapter(this, this, this.results,
				mapKeys, viewIds);
		this.resultList.setAdapter(this.resultAdapter);

		this.resultList.setOnItemClickListener(new SearchResultClickListener(
				this));
	}

	@Override
	protected void onPause() {
		this.searchInput.clearFocus();
		AppUtils.hideKeyboard(this);

		Logger.log("SearchActivity", "onPause");
		super.onPause();
	}

	@Override
	public void afterTextChanged(Editable s) {
		String searchText = s.toString();
		Log.d("SearchActivity", searchText);

		// Results are cleared first, so an empty query, such as after deleting the last character,
		// leaves an empty list without querying the database.
		this.results.clear();
		if (!searchText.equals("")) {
			// A new FriendDao is created on every change, so typing abc one character at a time
			// runs three separate searches.
			FriendDao friendDao = new FriendDao(
					((IMClientApp) getApplication()).getUserDb());
			List friendList = friendDao
					.searchFriends(searchText);

			Log.d("SearchActivity", "friendList " + friendList.size());

			for (int i = 0; i < friendList.size(); i++) {
				Friend friend = (Friend) friendList.get(i);
				HashMap<String, String> map = new HashMap<>();

				map.put(mapKeys[0], friend.getName());
				map.put(mapKeys[1], friend.getUid());
				// The status is turned into text by concatenation, so 1 becomes "1", because the
				// row maps hold only strings.
				map.put(mapKeys[2], "" + friend.getStatus());

				this.results.add(map);
			}
		}

		this.resultAdapter.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
