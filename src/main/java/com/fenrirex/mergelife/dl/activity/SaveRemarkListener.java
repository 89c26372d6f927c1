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
	    private final HashMap friendMap;
	    private final CustomDialog dialog;

	    SaveRemarkListener(EditRemarkListener editremarklistener, LinearLayout linearlayout, HashMap hashmap, CustomDialog customdialog)
	    {
	        super();
	        parent = editremarklistener;
	        layout = linearlayout;
	        friendMap = hashmap;
	        dialog = customdialog;
	    }

	    @Override
	    public final void onClick(View view)
	    {
	        // Trimmed first, so a remark of only spaces counts as empty.
	        String s = ((EditText)layout.findViewById(R.id.etHomeRemark)).getText().toString().trim();
	        if(s.equals(""))
	            Toast.makeText(parent.adapter.smartHomeActivity, "备注不能为空", 0).show();
	        else if(AppUtils.hasSpecialChar(s))
	        {
	            Toast.makeText(parent.adapter.smartHomeActivity, "备注含有保留字符", 0).show();
	        } else
	        {
	            String s1 = (String)friendMap.get(parent.adapter.smartHomeActivity.childKeys[0]);
	            ModifyHomeRemarkRequest tokenrequest = new ModifyHomeRemarkRequest(parent.adapter.smartHomeActivity.userName, s1, s);
	            parent.adapter.smartHomeActivity.sendRequest(parent.adapter.smartHomeActivity.getClientComponent().getConnector(), tokenrequest);
	            // The dialog is closed without waiting for a reply.
	            dialog.dismiss();
	        }
	    }
}
