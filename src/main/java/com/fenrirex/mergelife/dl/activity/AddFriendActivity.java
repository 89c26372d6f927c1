/*
 * Screen for searching users and sending friend requests. A search click listener issues the
 * request; replies arrive through onResponse and timeouts through onErrorEvent. A list footer with
 * a searching tip stays under the list until a search reply or timeout hides it, and the searching
 * flag is cleared at the same points. Search results replace the results field and are handed to
 * the adapter, which onCreate built over the initial empty list. Responses and timeouts this
 * screen does not recognise fall through to MenuActivity.
 */
package com.fenrirex.mergelife.dl.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.msg.AddFriendRequest;
import com.fenrirex.mergelife.dl.msg.SearchUserRequest;
import com.fenrirex.mergelife.dl.packet.AddFriendInPacket;
import com.fenrirex.mergelife.dl.packet.SearchUserInPacket;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.util.AppUtils;
import com.fenrirex.mergelife.util.Logger;
import com.fenrirex.mergelife.widget.MenuHelper;

import java.util.ArrayList;

/**
 * 添加好友界面
 */
public class AddFriendActivity extends MenuActivity {

	Button searchButton;
	EditText searchText;
	ListView resultList;
	ArrayList results = new ArrayList();
	AddFriendAdapter adapter;
	View footerView;
	/**
	 * Cleared whenever a search reply or a search timeout is handled.
	 */
	boolean searching = false;

    @Override
	public final void onUiTask(MenuHelper task) {
        // The superclass hook runs before the task itself.
        super.onUiTask(task);
	    task.run();
	}

	@Override
	public final boolean onResponse(Packet response) {
		// AddFriendInPacket and SearchUserInPacket are handled here; other responses go to the
		// superclass.
		boolean handled = true;
		if (response instanceof AddFriendInPacket) {
			// 收到回包
			Logger.log("AddFriendActivity", "add request:" + response.getReplyCode());
			if (response.isValid()) {
				Toast.makeText(this, "发送添加好友请求成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "发送添加好友请求失败", Toast.LENGTH_SHORT).show();
			}
		} else if (response instanceof SearchUserInPacket) {
			SearchUserInPacket packet = (SearchUserInPacket) response;
			footerView.setVisibility(View.GONE);
			if (packet.isValid()) {
				// The field now holds the packet's user list rather than the list the adapter was
				// built with.
				results = packet.getUsers();
				adapter.setItems(results);
			} else {
				Toast.makeText(this, "查找好友失败", Toast.LENGTH_SHORT).show();
				resultList.setVisibility(View.GONE);
			}
			// Runs for success and failure alike, so the list redraws once the footer is hidden.
			adapter.notifyDataSetChanged();
			searching = false;
		} else {
			handled = super.onResponse(response);
		}
		return handled;
	}

	@Override
	public final boolean onErrorEvent(OutPacket request) {
		boolean handled;
		// An AddFriendRequest timeout is handled fully here; a SearchUserRequest timeout also resets
		// search state and then goes to the superclass.
		if (request instanceof AddFriendRequest) {
			Toast.makeText(this, "发送添加好友请求响应超时", Toast.LENGTH_SHORT).show();
			handled = true;
		} else {
			if (request instanceof SearchUserRequest) {
				footerView.setVisibility(View.GONE);
				resultList.setVisibility(View.GONE);
				searching = false;
				Toast.makeText(this, "查找响应超时", Toast.LENGTH_SHORT).show();
			}
			// Unlike AddFriendRequest, a search timeout still passes to the superclass, and the
			// superclass result becomes the return value.
			handled = super.onErrorEvent(request);
		}
		return handled;
	}

	/**
	 * Map keys paired by index with toIds: "friend_name" goes to R.id.userName and "friend_id" to
	 * R.id.userId.
	 */
	static final String fromKeys[] = {
		"friend_name", "friend_id"
	};
	
	static final int toIds[] = {
		R.id.userName, R.id.userId
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The platform requires window features to be requested before setContentView, which
		// follows.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.add_friend);
		
		searchText = (EditText) findViewById(R.id.searchText);
		searchButton = (Button) findViewById(R.id.btnSearch); 
		resultList = (ListView) findViewById(R.id.searchList);
		
		LayoutInflater factory = LayoutInflater.from(this);
		// Inflated without a parent and added as a list footer, so the searching tip shows under
		// the results until a reply or timeout hides it.
		footerView = factory.inflate(R.layout.refreshing, null);
		footerView.setClickable(false);
		TextView tvText = (TextView) footerView.findViewById(R.id.tvText);
		tvText.setText(R.string.searching_tip);
		resultList.addFooterView(footerView);
		
		searchButton.setOnClickListener(new FriendSearchClickListener(this));
		
		// The adapter starts with the empty results list; search replies update it through
		// setItems.
		adapter = new AddFriendAdapter(this, this, results);
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(new AddFriendItemClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// Drops the refresh entry from the menu built by the superclass.
		menu.removeItem(R.id.menu_refresh);
		return result;
	}
	
	@Override
	protected void onPause() {
		// Focus is cleared and the keyboard hidden before super.onPause runs.
		searchText.clearFocus();
		AppUtils.hideKeyboard(this);
		Logger.log("AddFriendActivity", "onPause");
		super.onPause();
	}

}
