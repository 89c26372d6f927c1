/*
 * Builds an alert dialog that shows the about layout with an OK button. Its title joins the app
 * name, the installed version name and the build date string.
 */
package com.fenrirex.mergelife.dl.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.view.LayoutInflater;
import android.view.View;

import com.fenrirex.mergelife.dl.R;

public final class AboutDialog extends AlertDialog {

	public AboutDialog(Context context) {
		super(context);
		
		LayoutInflater inflater = this.getLayoutInflater();
		View dialog = inflater.inflate(R.layout.about, null);
	
		// With a null listener, a press only dismisses the dialog.
		this.setButton("确定", (DialogInterface.OnClickListener)null);
		this.setIcon(R.drawable.icon);
		
		PackageManager manager = context.getPackageManager();
		String version = "";
		// If the package lookup fails, version stays empty and the title still shows the name and
		// build date.
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			version = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		this.setTitle(context.getText(R.string.app_name) + " " + version + " " + context.getText(R.string.app_build_date));
		
		this.setView(dialog);
	}
	
}
