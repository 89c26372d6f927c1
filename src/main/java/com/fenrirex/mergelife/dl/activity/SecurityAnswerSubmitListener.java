/*
 * Collects the three security answers and sends them for verification over the existing
 * connection, with the activity receiving the reply.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.msg.VerifyPwdAnswersRequest;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;

final class SecurityAnswerSubmitListener
  implements View.OnClickListener
{
  SecurityAnswerSubmitListener(RetrievePwdActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    // The answers are stored on the activity even when the check below fails, because the password
    // reset later reads them from there.
    activity.firstAnswer = activity.answer1.getEditableText().toString();
    activity.secondAnswer = activity.answer2.getEditableText().toString();
    activity.thirdAnswer = activity.answer3.getEditableText().toString();
    // All three answers must be non-empty. Otherwise only a toast is shown.
    if ((activity.firstAnswer.isEmpty()) || (activity.secondAnswer.isEmpty()) || (activity.thirdAnswer.isEmpty()))
    {
	  Toast.makeText(activity, "请输入所有问题的答案", Toast.LENGTH_SHORT).show();
    }
    else
    {
	  WaitingDialog.showDimmed(activity, "请稍候...", false, null, true);
	
	  // This reuses the account id and the connector set when the account was looked up. The
	  // request is retried once.
	  VerifyPwdAnswersRequest packet = new VerifyPwdAnswersRequest(activity.accountId, activity.firstAnswer, activity.secondAnswer, activity.thirdAnswer);
      packet.setListener(activity);
      packet.setRetries(1);
      activity.connector.sendPacket(packet);
    }
  }
  
  final RetrievePwdActivity activity;
}
