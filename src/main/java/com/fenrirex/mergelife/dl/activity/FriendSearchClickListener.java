/*
 * Handles the search button on the add-friend screen. Non-empty account text hides the keyboard,
 * empties the previous results, shows the list and its footer, and sends a user search request
 * over the home connector. The activity's searching flag is shared state that stops a second tap
 * from sending another request while one is outstanding.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.msg.SearchUserRequest;
import com.fenrirex.mergelife.util.AppUtils;

/**
 * Search button click event handler of the add friend screen.
 * 
 */
final class FriendSearchClickListener implements View.OnClickListener {
    /** The related activity. */
    final AddFriendActivity activity;

    /**
     * Constructor.
     * 
     * @param activity
     */
    FriendSearchClickListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        // 获取输入控件中的文本
        String account = this.activity.searchText.getText().toString();

        // An empty field only shows a toast; no request is sent and the searching flag is left as
        // it was.
        if (account.equals("")) {
            Toast.makeText(this.activity, "帐号不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // 隐藏输入键盘
            AppUtils.hideKeyboard(this.activity);
            // While searching is true, a tap only hides the keyboard; this listener sets the flag
            // but never clears it.
            if (!this.activity.searching) {
                // 清除列表中的内容
                this.activity.results.clear();
                // The adapter is notified after the clear so the list stops showing rows from the
                // earlier search.
                this.activity.adapter.notifyDataSetChanged();
                this.activity.resultList.setVisibility(View.VISIBLE);
                this.activity.footerView.setVisibility(View.VISIBLE);
                // 发送请求到服务器，以进行搜索
                SearchUserRequest request = new SearchUserRequest(
                        this.activity.getClientComponent().getAccount().getId(),
                        account, " ");
                this.activity.sendRequest(
                        this.activity.getClientComponent().getHomeConnector(), request);
                // 设置搜索状态
                this.activity.searching = true;
            }
        }
    }
}
