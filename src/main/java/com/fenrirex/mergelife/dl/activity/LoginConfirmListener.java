/*
 * Confirm button of the home-login password dialog. If the typed password is non-empty, it stores
 * the home id from childKeys[0] and the password on SmartHomeActivity and sends a HomeAuthRequest
 * through the client connector. It then closes the dialog and shows a waiting dialog with id 500
 * that names the home. An empty password only shows a toast and leaves the dialog open for another
 * try.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.ui.CustomDialog;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;
import com.fenrirex.mergelife.dl.msg.HomeAuthRequest;

import java.util.HashMap;

/**
 * 家庭列表条目点击事件确认监听器
 *
 */
final class LoginConfirmListener implements View.OnClickListener {
	/**
	 * ChildClickListener
	 */
	final ChildClickListener parent;
	/**
	 * LinearLayout
	 */
    private final LinearLayout layout;
    /**
     * HashMap
     */
    private final HashMap homeMap;
    /**
     * CustomDialog
     */
    private final CustomDialog dialog;

    /**
     * 家庭列表条目点击事件确认构造函数
     * @param listener ChildClickListener
     * @param authLayout LinearLayout
     * @param home HashMap
     * @param loginDialog CustomDialog
     */
    LoginConfirmListener(ChildClickListener listener, LinearLayout authLayout, HashMap home, CustomDialog loginDialog)
    {
        super();
        parent = listener;
        layout = authLayout;
        homeMap = home;
        dialog = loginDialog;
    }

    @Override
    public final void onClick(View view)
    {
        String password = ((EditText)layout.findViewById(R.id.authpwd)).getText().toString();
        // The password is not trimmed, so an entry of only spaces passes this check.
        if(password.equals(""))
        {
            Toast.makeText(parent.adapter.smartHomeActivity, "\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_SHORT).show();
        } else
        {
            // Stored on the activity first, because the request below reads receiver and
            // authPassword back from there.
            parent.adapter.smartHomeActivity.receiver = (String)homeMap.get(parent.adapter.smartHomeActivity.childKeys[0]);
            parent.adapter.smartHomeActivity.authPassword = password;
            HomeAuthRequest request = new HomeAuthRequest(parent.adapter.smartHomeActivity.userName, parent.adapter.smartHomeActivity.receiver, parent.adapter.smartHomeActivity.userName, parent.adapter.smartHomeActivity.authPassword);
            parent.adapter.smartHomeActivity.sendRequest(parent.adapter.smartHomeActivity.getClientComponent().getConnector(), request);
            // Dismissed only after the send call returns, so an exception while building or
            // sending leaves the dialog open.
            dialog.dismiss();
            String waitText = "";
            // The waiting text is a fixed prefix plus the remark under childKeys[2] when that is
            // non-empty, else the home id from childKeys[0]. For example, an empty remark with id
            // h1 names h1.
            if(((String)homeMap.get(parent.adapter.smartHomeActivity.childKeys[2])).equals(""))
                waitText = (new StringBuilder("\u6B63\u5728\u767B\u5F55 ")).append((String)homeMap.get(parent.adapter.smartHomeActivity.childKeys[0])).toString();
            else
                waitText = (new StringBuilder("\u6B63\u5728\u767B\u5F55 ")).append((String)homeMap.get(parent.adapter.smartHomeActivity.childKeys[2])).toString();
            // Id 500 matches the waiting dialog ConnectHandler shows for message 0.
            WaitingDialog.showWithId(parent.adapter.smartHomeActivity.getParent(), waitText, 500);
        }
    }
}
