/*
 * Formats the log-time column of an alarm log cursor as a date-time string for a
 * SimpleCursorAdapter, leaving every other view to the adapter.
 */
package com.fenrirex.mergelife.dl.activity;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.util.DateUtils;

final class AlarmLogViewBinder
implements android.widget.SimpleCursorAdapter.ViewBinder
{

	AlarmLogViewBinder(AlarmLogActivity activity)
	{
		this.activity = activity;
	}

	public final boolean setViewValue(View view, Cursor cursor, int columnIndex)
	{
		boolean handled;
		// Returning false for any other view lets SimpleCursorAdapter bind it with its default
		// text or image handling.
		if(view.getId() == R.id.log_time)
		{
			((TextView)view).setText(DateUtils.formatDateTime(cursor.getLong(columnIndex)));
			handled = true;
		} else
		{
			handled = false;
		}
		return handled;
	}

	final AlarmLogActivity activity;
}
