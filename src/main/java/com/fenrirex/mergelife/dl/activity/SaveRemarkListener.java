/*
 * Confirm button of the remark dialog opened by EditRemarkListener. It trims the typed remark, and
 * an empty remark or one that AppUtils.hasSpecialChar flags gets a toast while the dialog stays
 * open. Otherwise it sends the user name, the home id from childKeys[0] and the remark, then
 * closes the dialog.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.ui.CustomDialog;
import com.fenrirex.mergelife.dl.msg.ModifyHomeRemarkRequest;
import com.fenrirex.mergelife.util.AppUtils;

import java.util.HashMap;

/**
 * Checks the remark and sends it as a ModifyHomeRemarkRequest.
 */
final class SaveRemarkListener implements View.OnClickListener {
	 final  EditRemarkListener parent;
	    private final LinearLayout layout;
	    private final HashMap homeMap;
	    private final CustomDialog dialog;

	    SaveRemarkListener(EditRemarkListener parent, LinearLayout layout, HashMap homeMap, CustomDialog dialog)
	    {
	        super();
	        this.parent = parent;
	        this.layout = layout;
	        this.homeMap = homeMap;
	        this.dialog = dialog;
	    }

	    @Override
	    public final void onClick(View view)
	    {
	        // Trimming first means a remark of only spaces counts as empty, and the sent remark
	        // has no outer spaces.
	        String remark = ((EditText)layout.findViewById(R.id.etHomeRemark)).getText().toString().trim();
	        if(remark.equals(""))
	            Toast.makeText(parent.adapter.smartHomeActivity, "备注不能为空", Toast.LENGTH_SHORT).show();
	        else if(AppUtils.hasSpecialChar(remark))
	        {
	            Toast.makeText(parent.adapter.smartHomeActivity, "备注含有保留字符", Toast.LENGTH_SHORT).show();
	        } else
	        {
	            String homeId = (String)homeMap.get(parent.adapter.smartHomeActivity.childKeys[0]);
	            ModifyHomeRemarkRequest request = new ModifyHomeRemarkRequest(parent.adapter.smartHomeActivity.userName, homeId, remark);
	            // No waiting dialog is shown and the list row is not updated here.
	            parent.adapter.smartHomeActivity.sendRequest(parent.adapter.smartHomeActivity.getClientComponent().getConnector(), request);
	            dialog.dismiss();
	        }
	    }
}
