package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.adapter.FaceGridAdapter;
import com.fenrirex.mergelife.dl.cache.ChatTable;
import com.fenrirex.mergelife.dl.cache.RecordInfo;
import com.fenrirex.mergelife.dl.callback.MessageListener;
import com.fenrirex.mergelife.dl.msg.SendChatRequest;
import com.fenrirex.mergelife.dl.task.MessageCache;
import com.fenrirex.mergelife.util.DisplayUtils;

import java.util.HashMap;

/**
 * Chat window with one friend or one troop, opened with the extras friend_id, friend_name and
 * isTroop. It shows the peer's messages held in the client's message cache and takes new ones
 * while it is open.
 */
public class ChatWindowActivity extends ObserverActivity implements MessageListener {
	/**
	 * This is a friend's id or a troop's id. friendId and isTroop together identify the peer.
	 */
	String friendId;
	String friendName;
	boolean isTroop;

	EditText inputEdit;
	ListView messageList;
	// Link to the saved history, shown once there is any message with this peer
	TextView tipView;
	PopupWindow emojiPopup;
	GridView emojiList;

	/**
	 * The cache is shared through the client component and is chosen by isTroop. onCreate and
	 * onResume point it at this peer.
	 */
	MessageCache messages;
	ChatMessageAdapter chatAdapter;
	// The one record that ChatSendClickListener fills for each message sent
	RecordInfo message = new RecordInfo();

	final void sendFriendMessage(String selfId, String peerId, String text) {
		dispatchRequest(getClientComponent().getHomeConnector(), new SendChatRequest(selfId, peerId, text));
	}

	/**
	 * This sends the same request as a friend message, with the troop id as the peer.
	 */
	final void sendTroopMessage(String selfId, String troopId, String text) {
		dispatchRequest(getClientComponent().getHomeConnector(), new SendChatRequest(selfId, troopId, text));
	}

	/**
	 * A message dispatched by the application; one of this peer is shown at once and counts as read.
	 */
	@Override
	public void handle(Object obj) {
		// msg_istroop "0" marks a friend message. Any other value, or a missing one, counts as a
		// troop message.
		HashMap msg = (HashMap) obj;
		boolean troop = !"0".equals(msg.get("msg_istroop"));
		// Messages for other peers are left alone here.
		if (troop == isTroop && friendId.equals(msg.get("msg_friend"))) {
			messages.markRead();
			chatAdapter.notifyDataSetChanged();
			// Scrolls to the last row so the newest message is in view.
			messageList.setSelection(chatAdapter.getCount() - 1);
			tipView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_window);
		Intent intent = getIntent();
		friendId = intent.getStringExtra("friend_id");
		friendName = intent.getStringExtra("friend_name");
		isTroop = intent.getBooleanExtra("isTroop", false);

		((TextView) findViewById(R.id.tvTitleName)).setText(friendName);
		findViewById(R.id.btnChatClose).setOnClickListener(new ChatCloseListener(this));
		findViewById(R.id.btnChatInfo).setOnClickListener(new ChatInfoClickListener(this));
		findViewById(R.id.btnChatFace).setOnClickListener(new EmojiToggleClickListener(this));
		findViewById(R.id.btnChatSend).setOnClickListener(new ChatSendClickListener(this));
		inputEdit = (EditText) findViewById(R.id.etChatInput);
		messageList = (ListView) findViewById(R.id.lvChatMsg);
		tipView = (TextView) findViewById(R.id.tvChatRecordTip);
		tipView.setOnClickListener(new MsgRecordClickListener(this));

		FaceGridAdapter faceAdapter = new FaceGridAdapter(this);
		// The adapter and the grid both use 6 columns, and the two counts must stay equal.
		faceAdapter.setColumns(6);
		emojiList = new GridView(this);
		emojiList.setNumColumns(6);
		emojiList.setAdapter(faceAdapter);
		emojiList.setOnItemClickListener(new EmojiItemClickListener(this));
		emojiPopup = new PopupWindow(emojiList, ViewGroup.LayoutParams.MATCH_PARENT,
				DisplayUtils.dipToPx(this, 240f), true);
		// Without a background drawable, a PopupWindow may not close on an outside touch or on
		// Back.
		emojiPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		messages = getClientComponent().getMessageCache(isTroop);
		messages.setCurrentFriend(friendId);
		// The key combines the troop flag and the id, so a friend and a troop with the same id
		// keep separate histories.
		ChatTable table = new ChatTable(getClientApp().getUserDb(), RecordInfo.buildKey(isTroop, friendId));
		// With nothing cached for this peer the last saved messages are shown, newest at the bottom.
		if (messages.size() == 0)
			messages.appendMessages(table.queryRecent(30, true));
		// Opening the window marks every saved message with this peer as read.
		table.markAllRead();
		if (table.count() > 0)
			tipView.setVisibility(View.VISIBLE);
		chatAdapter = new ChatMessageAdapter(this, this, messages);
		messageList.setAdapter(chatAdapter);
		getClientApp().addMessageListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume points the shared cache at this peer again before clearing its unread
		// count.
		messages.setCurrentFriend(friendId);
		messages.clearUnread();
		chatAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 40: the history screen deleted every saved message with this peer.
		if (requestCode == 20 && resultCode == 40)
			tipView.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// The listener is removed first so handle no longer touches this window's views.
		getClientApp().removeMessageListener(this);
		// A popup left showing would leak its window once the activity is gone.
		if (emojiPopup.isShowing())
			emojiPopup.dismiss();
		super.onDestroy();
	}
}
