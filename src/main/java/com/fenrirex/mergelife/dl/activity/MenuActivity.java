package com.fenrirex.mergelife.dl.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.Menu;
import android.widget.PopupMenu;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.connection.Connector;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.widget.MenuAdapter;
import com.fenrirex.mergelife.widget.MenuHelper;
import com.fenrirex.mergelife.widget.OptionsMenuItem;

/**
 * Base of the screens inside the main tabs. Replies and timeouts of the requests sent through
 * sendRequest, sendPacket or sendAsyncRequest come back to the reply and timeout hooks, which each
 * screen overrides under its own name; a hook that does not handle a packet returns false and the
 * next one is asked. The menu key shows the MenuHelper popup with refresh, setting, logout and exit.
 */
public class MenuActivity extends ObserverActivity {
	/** 1001 after a logout, 1002 after a confirmed exit. */
	int exitCode;
	MenuAdapter menuAdapter;
	MenuHelper menuHelper;
	final Handler menuHandler = new MenuHandler(this);

	/**
	 * All three send methods make the same dispatch and differ only in name.
	 */
	public final boolean sendRequest(Connector destination, OutPacket body) {
		return dispatchRequest(destination, body);
	}

	public final boolean sendPacket(Connector destination, OutPacket body) {
		return dispatchRequest(destination, body);
	}

	public final boolean sendAsyncRequest(Connector destination, OutPacket body) {
		return dispatchRequest(destination, body);
	}

	@Override
	public final boolean filterPacket(Packet packet) {
		// The first hook that returns true ends the chain. handleServerPacket sees every packet
		// first, and later hooks never see what it takes.
		return handleServerPacket(packet) || onResponse(packet) || handleEvent(packet)
				|| handlePacket(packet);
	}

	@Override
	public final boolean filterRequest(OutPacket request) {
		// The same short-circuit rule applies to timed-out requests, with handleTaskEvent asked
		// first.
		return handleTaskEvent(request) || onErrorEvent(request) || handleErrorEvent(request)
				|| handleTimeout(request);
	}

	public boolean handleServerPacket(Packet packet) {
		return false;
	}

	public boolean onResponse(Packet packet) {
		return false;
	}

	public boolean handleEvent(Packet packet) {
		return false;
	}

	public boolean handlePacket(Packet packet) {
		return false;
	}

	public boolean handleTaskEvent(OutPacket request) {
		return false;
	}

	public boolean onErrorEvent(OutPacket request) {
		return false;
	}

	public boolean handleErrorEvent(OutPacket request) {
		return false;
	}

	public boolean handleTimeout(OutPacket request) {
		return false;
	}

	/** The menu's refresh item. */
	public void onRefresh() {
		// Refresh only calls refreshModes, which does nothing unless a screen overrides it.
		refreshModes();
	}

	public void refreshModes() {
	}

	/** Fills the menu once, when it is first opened. */
	public void createMenu(MenuHelper helper) {
		helper.addItem(new OptionsMenuItem(R.id.menu_refresh, "刷新", android.R.drawable.ic_popup_sync));
		helper.addItem(new OptionsMenuItem(R.id.menu_setting, "设置", android.R.drawable.ic_menu_preferences));
		helper.addItem(new OptionsMenuItem(R.id.menu_logout, "注销", android.R.drawable.ic_menu_revert));
		helper.addItem(new OptionsMenuItem(R.id.menu_exit, "退出", android.R.drawable.ic_menu_close_clear_cancel));
	}

	/** Called each time before the menu shows. */
	public void prepareMenu(MenuHelper helper) {
		// Item states are reset before each visibility pass.
		helper.resetItems();
	}

	/** Called after prepareMenu, to bring item states up to date. */
	public void updateMenu(MenuHelper helper) {
	}

	/** Shows the menu. */
	public void onUiTask(MenuHelper task) {
		task.run();
	}

	public void onMenuItemClick(OptionsMenuItem item, int id) {
		if (id == R.id.menu_refresh) {
			onRefresh();
		} else if (id == R.id.menu_setting) {
			// 登录后的设置：网络设置和本帐号的报警提示设置都显示
			startActivity(new Intent(this, SettingActivity.class).putExtra("network", true)
					.putExtra("config", true));
		} else if (id == R.id.menu_logout) {
			// Logout is handed to menuHandler as message 1001 instead of being handled inline.
			menuHandler.sendEmptyMessage(1001);
		} else if (id == R.id.menu_exit) {
			// Inside a tab group the dialog is built on the parent activity, whose window can host
			// it.
			Activity host = getParent() != null ? getParent() : this;
			new AlertDialog.Builder(host).setIcon(R.drawable.dialog_icon_warning)
					.setTitle("退出").setMessage("确定要退出吗？")
					.setPositiveButton("确定", new ExitConfirmDialogListener(this))
					.setNegativeButton("取消", null).show();
		}
	}

	/**
	 * The menu key reaches this screen through its group's openOptionsMenu. The items that
	 * onCreateOptionsMenu leaves in the options menu are the ones shown.
	 */
	@Override
	public void openOptionsMenu() {
		// The helper and its items are built once. createMenu is not called again.
		if (menuHelper == null) {
			menuHelper = new MenuHelper(this, new MenuItemClickListener(this));
			menuAdapter = menuHelper.getAdapter();
			createMenu(menuHelper);
		}
		prepareMenu(menuHelper);
		// A throwaway PopupMenu supplies an empty Menu, so a screen's onCreateOptionsMenu can drop
		// items by not adding them.
		Menu menu = new PopupMenu(this, getWindow().getDecorView()).getMenu();
		onCreateOptionsMenu(menu);
		// Items missing from that menu are only hidden, not removed from the helper.
		for (Object o : menuHelper.getItems()) {
			OptionsMenuItem item = (OptionsMenuItem) o;
			if (menu.findItem(item.getId()) == null)
				item.setVisible(false);
		}
		updateMenu(menuHelper);
		onUiTask(menuHelper);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Before the first open there is no helper, and the menu stays empty.
		if (menuHelper != null) {
			for (Object o : menuHelper.getItems()) {
				OptionsMenuItem item = (OptionsMenuItem) o;
				menu.add(Menu.NONE, item.getId(), Menu.NONE, item.getText());
			}
		}
		return true;
	}
}
