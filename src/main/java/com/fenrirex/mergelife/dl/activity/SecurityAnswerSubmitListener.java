package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.msg.VerifyPwdAnswersRequest;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;

/**
 * Stores three security answers on the activity and sends them for checking.
 */
final class SecurityAnswerSubmitListener
  implements View.OnClickListener
{
  SecurityAnswerSubmitListener(RetrievePwdActivity paramRetrievePwdActivity)
  {
    activity = paramRetrievePwdActivity;
  }
  
  public final void onClick(View paramView)
  {
    // The answers are kept on the activity because ResetPasswordListener sends them again with the
    // new password.
    activity.questionToken = activity.answer1.getEditableText().toString();
    activity.answerToken = activity.answer2.getEditableText().toString();
    activity.resetToken = activity.answer3.getEditableText().toString();
    // If any answer is empty, a toast is shown and nothing is sent.
    if ((activity.questionToken.isEmpty()) || (activity.answerToken.isEmpty()) || (activity.resetToken.isEmpty()))
    {
	  Toast.makeText(activity, "请输入所有问题的答案", Toast.LENGTH_SHORT).show();
    }
    else
    {
	  WaitingDialog.showDimmed(activity, "请稍候...", false, null, true);
	
	  VerifyPwdAnswersRequest packet = new VerifyPwdAnswersRequest(activity.dialogTitle, activity.questionToken, activity.answerToken, activity.resetToken);
      packet.setListener(activity);
      packet.setRetries(1);
      activity.netTask.sendPacket(packet);
    }
  }
  
  final RetrievePwdActivity activity;
}
