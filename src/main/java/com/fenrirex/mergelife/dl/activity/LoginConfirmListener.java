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
    private final HashMap friendMap;
    /**
     * CustomDialog
     */
    private final CustomDialog dialog;

    /**
     * 家庭列表条目点击事件确认构造函数
     * @param childclicklistener ChildClickListener
     * @param linearlayout LinearLayout
     * @param hashmap HashMap
     * @param customdialog CustomDialog
     */
    LoginConfirmListener(ChildClickListener childclicklistener, LinearLayout linearlayout, HashMap hashmap, CustomDialog customdialog)
    {
        super();
        parent = childclicklistener;
        layout = linearlayout;
        friendMap = hashmap;
        dialog = customdialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Only an empty password is refused; spaces are kept as typed.
        String s = ((EditText)layout.findViewById(R.id.authpwd)).getText().toString();
        if(s.equals(""))
        {
            Toast.makeText(parent.adapter.smartHomeActivity, "\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A", 0).show();
        } else
        {
            // receiver and authPassword are kept on the activity for later use.
            parent.adapter.smartHomeActivity.receiver = (String)friendMap.get(parent.adapter.smartHomeActivity.childKeys[0]);
            parent.adapter.smartHomeActivity.authPassword = s;
            HomeAuthRequest grouprequest = new HomeAuthRequest(parent.adapter.smartHomeActivity.userName, parent.adapter.smartHomeActivity.receiver, parent.adapter.smartHomeActivity.userName, parent.adapter.smartHomeActivity.authPassword);
            parent.adapter.smartHomeActivity.sendRequest(parent.adapter.smartHomeActivity.getClientComponent().getConnector(), grouprequest);
            // The login dialog is closed right after sending, and a waiting dialog takes its
            // place.
            dialog.dismiss();
            String s1 = "";
            // Shows the display name from childKeys[2], falling back to the id from childKeys[0]
            // when the name is empty.
            if(((String)friendMap.get(parent.adapter.smartHomeActivity.childKeys[2])).equals(""))
                s1 = (new StringBuilder("\u6B63\u5728\u767B\u5F55 ")).append((String)friendMap.get(parent.adapter.smartHomeActivity.childKeys[0])).toString();
            else
                s1 = (new StringBuilder("\u6B63\u5728\u767B\u5F55 ")).append((String)friendMap.get(parent.adapter.smartHomeActivity.childKeys[2])).toString();
            // Uses id 500, the same id the connect handler gives its waiting dialog.
            WaitingDialog.showWithId(parent.adapter.smartHomeActivity.getParent(), s1, 500);
        }
    }
}
