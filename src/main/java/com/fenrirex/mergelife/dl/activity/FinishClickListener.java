/*
 * Finish button on the security-question screen: it only closes SetPwdQuestionsActivity, with no
 * check and no request, so unsubmitted entries are not sent.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

/**
 * 设置密保问题 点击完成按钮
 *
 */
final class FinishClickListener implements View.OnClickListener {
	/**
	 * SetPwdQuestionsActivity
	 */
    final SetPwdQuestionsActivity activity;
    /**
     * 设置密保问题构造函数
     * @param activity SetPwdQuestionsActivity
     */
    FinishClickListener(SetPwdQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
