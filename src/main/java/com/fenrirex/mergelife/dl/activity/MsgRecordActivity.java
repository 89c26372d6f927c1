/*
 * Shows the chat history with one friend or group, ten records to a page, and can export or delete
 * it. The ChatTable is keyed by RecordInfo.buildKey(isTroop, friendId). onCreate counts the
 * records, works out the last page and opens the saved page, or the last page. loadPage turns one
 * page of RecordInfo into maps for MsgRecordAdapter. Paging is driven by the prev/next buttons and
 * the page-number watcher. The static helpers export or clear every record for the same key.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.cache.ChatTable;
import com.fenrirex.mergelife.dl.cache.RecordInfo;
import com.fenrirex.mergelife.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息记录界面
 */
public class MsgRecordActivity extends BaseActivity {

	/*
	 * local data
	 */
	boolean isTroop; // 本聊天是否为群组聊天
	/**
	 * Pages are 0-based in code but shown 1-based; recordCount is read once in onCreate.
	 */
	int lastPage, currentPage, recordCount; // 页面相关数据
	String friendId, friendName; // 聊天对象信息
	List<Map<String, String>> records = new ArrayList<>(); // 聊天记录数据
	MsgRecordAdapter recordAdapter; // 聊天记录数据适配器
	ChatTable recordDao; // 聊天记录数据类
	
	/*
	 * widgets
	 */
	ImageView prevButton, nextButton;
	EditText pageInput;
	TextView totalPageView;
	Button exportButton,deleteButton;
	ListView recordList;
	ImageView backButton;
	TextView titleView;
	
	/**
	 * 将与该聊天对象的全部记录拼成文本，用于导出
	 */
	static String buildExportText(MsgRecordActivity activity) {
		// Opens its own ChatTable with the same key as recordDao; queryRecent(count(), false)
		// fetches every record.
		ChatTable dao = new ChatTable(
				((IMClientApp) activity.getApplication()).getUserDb(),
				RecordInfo.buildKey(activity.isTroop, activity.friendId));
		List<RecordInfo> list = dao.queryRecent(dao.count(), false);
		StringBuilder builder = new StringBuilder();
		for (RecordInfo record : list)
		{
			// Each record is written as its date, three spaces and the sender id, then the message,
			// then a blank line.
			builder.append(DateUtils.formatDateTime(record.time));
			// Each entry gets the formatted time, three spaces, the sender id and a line break,
			// then the message and a blank line.
			builder.append("   " + record.senderId + "\n");
			builder.append(record.msg + "\n\n");
		}
		return builder.toString();
	}
	
	/**
	 * 删除与该聊天对象的全部记录
	 */
	static void deleteAllRecords(MsgRecordActivity activity) {
		// Removes every record under this chat's key; recordCount and the list are not refreshed
		// here.
		new ChatTable(
				((IMClientApp) activity.getApplication()).getUserDb(),
				RecordInfo.buildKey(activity.isTroop, activity.friendId)).clear();
	}
	
	/**
	 * 加载数据并分页显示
	 * @param pageIndex 页码（从0开始）
	 */
	final void loadPage(int pageIndex) {
		// Page n covers records n*10 to n*10+9, so page 2 starts at offset 20.
		List<RecordInfo> list = 
				recordDao.queryRange(pageIndex * 10, 10);
		Log.d("MsgRecordActivity", "RecordList:" + list.size());
		// The adapter holds this same list, so it is cleared and refilled in place, then the
		// change is notified.
		records.clear();
		for (RecordInfo record : list) 
		{
			Map<String, String> item = new HashMap<>();
			String name;
			
			// A sender id equal to our own user id marks a message we sent. Other messages use the
			// group member name or the friend name, falling back to the sender id.
			if(record.senderId.equals(getClientComponent().getAccount().getId())){
				name = getClientComponent().getAccount().getName();
			}
			else{
				if(record.isTroop)
					name = getClientComponent().findTroopMemberName(record.friendId, record.senderId);
				else
					name = getClientComponent().getDisplayName(record.friendId);
				if (name == null) 
					name = record.senderId;
			}
			item.put("record_name", name);
			item.put("record_time", 
			         DateUtils.formatDate(record.time, "MM-dd kk:mm:ss"));
			item.put("record_msg", record.msg);
			
			records.add(item);
			}
		
		// The adapter is made on the first load and only notified after that.
		if (recordAdapter == null)
		{
			recordAdapter = 
				new MsgRecordAdapter(this, this, records, 
						new String[]{"record_name", "record_time", "record_msg"}, 
						new int[]{R.id.tvItemName, R.id.tvItemTime, R.id.tvItemMsg});
			recordList.setAdapter(recordAdapter);
		} else {
			recordAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.msg_record);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		Intent intent = this.getIntent();
		friendId = intent.getStringExtra("friend_id");
		friendName = intent.getStringExtra("friend_name");
		isTroop = intent.getBooleanExtra("isTroop", false);
		
		prevButton = (ImageView) findViewById(R.id.ivPrevPage);
		nextButton = (ImageView) findViewById(R.id.ivNextPage);
		pageInput = (EditText) findViewById(R.id.etCurrentPage);
		totalPageView = (TextView) findViewById(R.id.tvTotalPage);
		exportButton = (Button) findViewById(R.id.btnExport);
		deleteButton = (Button) findViewById(R.id.btnDelete);
		recordList = (ListView) findViewById(R.id.lvMsgRecord);
		backButton = (ImageView) findViewById(R.id.ivTitleBtnLeft);
		titleView = (TextView) findViewById(R.id.tvTitleName);
		
		prevButton.setOnClickListener(new MsgPrevPageListener(this));
		nextButton.setOnClickListener(new MsgNextPageListener(this));
		backButton.setOnClickListener(new MsgBackListener(this));
		pageInput.addTextChangedListener(new MsgPageNumberWatcher(this));
		
		titleView.setText("与" + friendName + "的聊天记录");
		exportButton.setOnClickListener(new ExportChatClickListener(this));
		deleteButton.setOnClickListener(new DeleteChatClickListener(this));
		
		String key = RecordInfo.buildKey(isTroop, friendId);
	    recordDao = new ChatTable(
	    		((IMClientApp)getApplication()).getUserDb(), key);
		
	    recordCount = recordDao.count();
		// A count of 25 gives last page 2. A count of 30 gives 3, reduced to 2 because the tenth
		// page slot would be empty. A count of 0 gives page 0.
		lastPage = recordCount/10;
		if (recordCount!=0&&recordCount%10==0)	lastPage-=1;
		// 恢复之前保存的页码，否则显示最后一页
		if (savedInstanceState != null)
			currentPage = savedInstanceState.getInt("current_page");
		else
			currentPage = lastPage;
		
		// Both the total and the current page are shown 1-based.
		totalPageView.setText("" + (lastPage + 1));
		pageInput.setText("" + (currentPage + 1));		// 从1开始
		
		loadPage(currentPage);
	}

	/**
	 * 保存当前页码
	 */
	@Override 
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		
		// Restored in onCreate in place of the default last page.
		outState.putInt("current_page", currentPage);
	}
}
