/*
 * Shows the recent-conversation list and keeps it current as messages arrive. onCreate connects a
 * RecentChatAdapter to the list, registers the activity as a message listener on the application
 * and stores itself in a static field that getInstance exposes; onDestroy undoes both. Each
 * incoming message reaches handle, which works out a display name for the sender or group, stores
 * it under msg_name and passes the map to the adapter. The options menu offers clearing all
 * sessions, and that item is enabled only while the adapter has items.
 */
package com.fenrirex.mergelife.dl.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.callback.MessageListener;
import com.fenrirex.mergelife.dl.model.SimpleAccount;
import com.fenrirex.mergelife.dl.model.Troop;
import com.fenrirex.mergelife.dl.ui.CustomDialog;
import com.fenrirex.mergelife.util.AppUtils;
import com.fenrirex.mergelife.widget.MenuHelper;
import com.fenrirex.mergelife.widget.OptionsMenuItem;

import java.util.HashMap;

public class RecentChatActivity extends MenuActivity implements
		MessageListener
{
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no instance
	 * is alive.
	 */
	private static RecentChatActivity instance;
	
	ListView chatList;
	TextView emptyView;
	RecentChatAdapter adapter;
	IMClientApp app;

	public static RecentChatActivity getInstance()
	{
		return instance;
	}

	public final void removeItem(int position)
	{
		this.adapter.removeItem(position);
	}

	@Override
	public final void createMenu(MenuHelper helper)
	{
		super.createMenu(helper);
		helper.resetItems();
		OptionsMenuItem item = new OptionsMenuItem(
				R.id.menu_delAllSession,
				getResources().getString(R.string.menu_delAllSession),
				R.drawable.menu_clear_session);
		item.setEnabled(this.adapter.hasItems());
		helper.addItem(item);
	}

	@Override
	public final void onMenuItemClick(OptionsMenuItem item, int id)
	{
		// Clearing asks for confirmation in a dialog owned by the parent activity, and the method
		// then returns without passing this id to the superclass.
		if (id == R.id.menu_delAllSession)
		{
			CustomDialog dialog = new CustomDialog(getParent());
			dialog.setTitleText("清空会话列表");
			dialog.setMessage("您确定要清空当前所有会话吗？");
			dialog.setPositiveButton("确定",
					new ClearChatDialogListener(this, dialog));
			dialog.setNegativeButton("取消", new CloseDialogListener(
					this, dialog));
			dialog.show();
			return;
		}
		super.onMenuItemClick(item, id);
	}

	@Override
	public final void handle(Object payload)
	{
		String userName;
		// The payload is cast unchecked and must be a String-to-String map. msg_istroop must parse
		// as an integer: 0 means a one-to-one chat and any other value means a group, while a
		// missing value makes parseInt throw.
		HashMap<String, String> message = (HashMap<String, String>) payload;

		if (Integer.parseInt(message.get("msg_istroop")) == 0)
		{
			String account = message.get("msg_friend");

			// Names are resolved in this order: a special code gets the fixed system-message
			// label, the user's own id gets their own name, and any other id is looked up among
			// friends; an unknown friend yields null.
			if (AppUtils.isSpecialCode(account))
			{
				userName = "系统消息";
			}
			else if (getClientComponent().getAccount().getId()
					.equals(account))
			{
				userName = getClientComponent().getAccount()
						.getName();
			}
			else
			{
				SimpleAccount friend = getClientComponent()
						.findAccount(account);
				if (friend != null)
				{
					userName = friend.getName();
				}
				else
					userName = null;
			}
		}
		else
		{
			String troopId = message.get("msg_friend");
			Troop troop = getClientComponent().findTroop(troopId);
			if (troop != null)
			{
				userName = troop.getName();
			}
			else
			{
				userName = null;
			}
		}

		// msg_name is written even when it is null, so the adapter receives unresolved names as
		// null.
		message.put("msg_name", userName);

		adapter.setLastMessage(message);

		adapter.notifyDataSetChanged();
	}

	public final void setStatus(boolean isTroop, String id)
	{
		this.adapter.refreshChatTarget(isTroop, id);
	}

	@Override
	public final void updateMenu(MenuHelper helper)
	{
		OptionsMenuItem item = helper.findItem(R.id.menu_delAllSession);
		// Guarded because findItem may return null when the item is not in the menu.
		if (item != null)
			item.setEnabled(this.adapter.hasItems());
		super.updateMenu(helper);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.recent_chat_list);

		instance = this;
		this.app = (IMClientApp) getApplication();

		this.chatList = (ListView) this.findViewById(R.id.recentChatList);
		this.emptyView = (TextView) this.findViewById(android.R.id.empty);
		this.adapter = new RecentChatAdapter(this, this);

		this.chatList.setAdapter(this.adapter);

		app.addMessageListener(this);

		this.chatList.setOnItemClickListener(new RecentChatItemClickListener(
				this));
		this.chatList
				.setOnItemLongClickListener(new RecentChatItemLongClickListener(
						this));
	}

	@Override
	protected void onDestroy()
	{
		this.app.removeMessageListener(this);
		instance = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is reported as unhandled and the superclass is skipped, so the default back
		// behaviour of finishing this activity does not run here.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart()
	{
		// The listener stays registered while the activity is stopped, so handle keeps updating
		// the adapter; refreshing here redraws the list once it is visible again.
		adapter.notifyDataSetChanged();
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
