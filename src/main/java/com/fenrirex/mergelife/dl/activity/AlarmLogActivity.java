/*
 * Lists the current account's alarm log entries from AlarmLogDao through a cursor adapter,
 * rebuilding both the cursor and the adapter on every onStart. onCreate only finds the views and
 * the DAO, so the list is first filled in onStart, and onDestroy closes the last cursor.
 */
package com.fenrirex.mergelife.dl.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.cache.AlarmLogDao;

public class AlarmLogActivity extends BaseActivity {
	ListView logList;
	Button clearButton;
	
	SimpleCursorAdapter adapter;
	
	Cursor cursor;
    AlarmLogDao database;
	
	public final void reloadLog() {
		// The cursor of the previous load is closed; the new adapter gets a new one.
		if (cursor != null)
			cursor.close();
	    database.open();
		// The query is scoped to the id of the account held by the app's ClientManager.
		cursor = database.queryByUser(((IMClientApp)getApplication()).getChatManager().getAccount().getId());
		AlarmLogViewBinder binder = new AlarmLogViewBinder(this);		
		// Columns map by index: boxId to log_location, devName to log_device and timestamp to
		// log_time.
		adapter = new SimpleCursorAdapter(this,
				R.layout.alarm_log_item,
				cursor,
				new String[] {		        
					"boxId",		        
					"devName",
					"timestamp",
				},
				new int[] {
					R.id.log_location,
					R.id.log_device,
					R.id.log_time,
		        }
		    );
		adapter.setViewBinder(binder);
		logList.setAdapter(adapter);
		// The DAO is closed right after the query, while the cursor stays with the adapter until
		// the next reload or onDestroy.
		database.close();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(android.R.drawable.screen_background_light);
		setContentView(R.layout.alarm_log);
		Log.d("AlarmLogActivity", "onCreate");

		logList = (ListView) findViewById(R.id.alarmLogList);
		clearButton = (Button) findViewById(R.id.clearLog);
		
		database = ((IMClientApp)getApplication()).getAlarmLogDb(); 
		
		clearButton.setOnClickListener(new ClearAlarmClickListener(this));
	}
	
	@Override
    protected void onDestroy() {
		Log.d("AlarmLogActivity", "onDestroy");
	    super.onDestroy();
		if (cursor != null)
			cursor.close();
    }

	@Override
	protected void onStart() {
		// The reload runs before super.onStart, so returning to this screen always shows fresh
		// entries.
		reloadLog();
		super.onStart();
	}
}
