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

/**
 * Recent-chat list screen. It registers with the application as a message listener while alive and
 * keeps a static handle to itself so other classes can reach the live screen.
 */
public class RecentChatActivity extends MenuActivity implements
		MessageListener
{
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no screen is
	 * alive.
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

	public final void removeItem(int paramInt)
	{
		this.adapter.removeItem(paramInt);
	}

	@Override
	public final void createMenu(MenuHelper paramMenuHelper)
	{
		super.createMenu(paramMenuHelper);
		paramMenuHelper.resetItems();
		OptionsMenuItem localMenuItem2 = new OptionsMenuItem(
				R.id.menu_delAllSession,
				getResources().getString(R.string.menu_delAllSession),
				R.drawable.menu_clear_session);
		// The clear-all item is only enabled when the adapter has entries. updateMenu repeats this
		// check so the state follows later changes.
		localMenuItem2.setEnabled(this.adapter.hasItems());
		paramMenuHelper.addItem(localMenuItem2);
	}

	@Override
	public final void onMenuItemClick(OptionsMenuItem paramMenuItem2, int paramInt)
	{
		if (paramInt == R.id.menu_delAllSession)
		{
			// The dialog is built on getParent(), the hosting activity group, not on this embedded
			// activity.
			CustomDialog localCustomDialog = new CustomDialog(getParent());
			localCustomDialog.setTitleText("清空会话列表");
			localCustomDialog.setMessage("您确定要清空当前所有会话吗？");
			localCustomDialog.setPositiveButton("确定",
					new ClearChatDialogListener(this, localCustomDialog));
			localCustomDialog.setNegativeButton("取消", new CloseDialogListener(
					this, localCustomDialog));
			localCustomDialog.show();
			return;
		}
		super.onMenuItemClick(paramMenuItem2, paramInt);
	}

	@Override
	public final void handle(Object paramObject)
	{
		String userName;
		// The payload must be a HashMap of strings with at least "msg_istroop" and "msg_friend". A
		// missing or non-numeric "msg_istroop" throws from parseInt.
		HashMap<String, String> localHashMap = (HashMap<String, String>) paramObject;

		// 0 marks a one-to-one message. Any other value treats "msg_friend" as a troop id.
		if (Integer.parseInt((String) localHashMap.get("msg_istroop")) == 0)
		{
			String account = localHashMap.get("msg_friend");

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
				SimpleAccount localAccount = getClientComponent()
						.findAccount(account);
				if (localAccount != null)
				{
					userName = localAccount.getName();
				}
				else
					userName = null;
			}
		}
		else
		{
			String troopId = localHashMap.get("msg_friend");
			Troop localTroop = getClientComponent().findTroop(troopId);
			if (localTroop != null)
			{
				userName = localTroop.getName();
			}
			else
			{
				userName = null;
			}
		}

		// The display name is written back into the same map before it is passed to the adapter.
		localHashMap.put("msg_name", userName);

		adapter.setLastMessage(localHashMap);

		adapter.notifyDataSetChanged();
	}

	public final void setStatus(boolean paramBoolean, String paramString)
	{
		this.adapter.refreshChatTarget(paramBoolean, paramString);
	}

	@Override
	public final void updateMenu(MenuHelper paramMenuHelper)
	{
		// The item can be missing if the menu was rebuilt without it, hence the null check.
		OptionsMenuItem localMenuItem2 = paramMenuHelper.findItem(R.id.menu_delAllSession);
		if (localMenuItem2 != null)
			localMenuItem2.setEnabled(this.adapter.hasItems());
		super.updateMenu(paramMenuHelper);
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
		// Unregister before super.onDestroy so the application stops delivering messages to a dead
		// screen.
		this.app.removeMessageListener(this);
		instance = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning false for BACK means this activity does not consume it, so the key falls
		// through to other handlers such as the hosting group.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart()
	{
		// Redraw on every start so messages that arrived while stopped become visible.
		adapter.notifyDataSetChanged();
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
