/*
 * Checks a birthday picked in the date dialog. A date later than now is rejected with a toast.
 * Otherwise the label shows the date in Chinese format, and birthDate gets a zero-padded
 * year-month-day string.
 */
package com.fenrirex.mergelife.dl.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.fenrirex.mergelife.util.DateUtils;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final ModifyInfoActivity activity;

	DateSetListener(ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month,
			int day) {
		// DatePicker months start at 0, so one is added before the date is converted to millis.
		long selectedMillis = DateUtils.dateToMillis(year, month + 1, day);
		if (selectedMillis > System.currentTimeMillis()) {
			Toast.makeText(this.activity, "您选择的日期超过今天，请重新选择",
					Toast.LENGTH_SHORT).show();
		} else {
			activity.birthView.setText(DateUtils.formatChineseDate(year,
					month + 1, day));
			// For example, month index 2 and day 5 give a string ending in -03-05.
			activity.birthDate = new StringBuilder(String.valueOf(year)).append("-")
					.append(month + 1 < 10 ? "0" + (month + 1) : month + 1)
					.append("-").append(day < 10 ? "0" + day : day).toString();
		}
	}
}
