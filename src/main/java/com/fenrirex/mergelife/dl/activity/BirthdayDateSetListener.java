/*
 * Handles the date picked for the registration birthday. A date after the current time is refused.
 * Any other date is shown in readable form in birthText and also stored as a compact
 * year-month-day string in activity.birthDate, which the submit listener later checks and copies
 * into the account.
 */
package com.fenrirex.mergelife.dl.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.fenrirex.mergelife.util.DateUtils;

final class BirthdayDateSetListener implements
		DatePickerDialog.OnDateSetListener {
	final RegisterActivity activity;

	BirthdayDateSetListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onDateSet(DatePicker datepicker, int year, int monthOfYear,
			int dayOfMonth) {
		long now = System.currentTimeMillis();
		// DatePicker months are zero-based, so the month gets +1 before the date is converted and
		// before it is formatted.
		long target = DateUtils.dateToMillis(year, monthOfYear + 1, dayOfMonth);
		// Future dates are rejected and birthDate is left unchanged.
		if (target > now) {
			Toast.makeText(this.activity, "您选择的日期超过今天，请重新选择", Toast.LENGTH_SHORT).show();
			return;
		} else {
			activity.birthText.setText(DateUtils.formatChineseDate(year,
					monthOfYear + 1, dayOfMonth));
			
			StringBuilder strBuffer = new StringBuilder();
			strBuffer.append(year);
			
			// Month and day are zero-padded to two digits. For example, year 1990, monthOfYear 2
			// and dayOfMonth 5 give "19900305".
			if (monthOfYear + 1 < 10){
				strBuffer.append("0"+(monthOfYear+1));
			}else{
				strBuffer.append(monthOfYear+1);
			}
			
			if (dayOfMonth <10){
				strBuffer.append("0"+dayOfMonth);
			}else{
				strBuffer.append(dayOfMonth);
			}
					
			activity.birthDate = strBuffer.toString();
			return;
		}
	}
}
