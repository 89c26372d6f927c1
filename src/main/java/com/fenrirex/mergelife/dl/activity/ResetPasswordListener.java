/*
 * Sends the new password once the security answers have been given. It reuses the account id, the
 * three answers and the connector already stored on the password-retrieval activity.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.msg.ResetPwdRequest;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;

final class ResetPasswordListener
  implements View.OnClickListener
{
  ResetPasswordListener(RetrievePwdActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
	String newPwd = activity.newPwdEdit.getText().toString();
    String newPwdAgain = activity.newPwdAgainEdit.getText().toString();
    // Both fields must hold at least six characters before they are compared.
    if ((newPwd.length() < 6) || (newPwdAgain.length() < 6))
    {
	  Toast.makeText(activity, "密码长度不能少于6个字符", Toast.LENGTH_SHORT).show();
      return;
    }
    // A mismatch only shows a toast. Nothing is sent.
    if (!newPwd.equals(newPwdAgain))
    {
	  Toast.makeText(activity, "两次输入的新密码不一致，请确认后再试", Toast.LENGTH_SHORT).show();
    }
    else
    {
      WaitingDialog.showDimmed(activity, "请稍候...", false, null, true);
      
      // activity.connector must already exist. It is created when the account is first looked up.
      ResetPwdRequest packet = new ResetPwdRequest(activity.accountId, newPwd, activity.firstAnswer, activity.secondAnswer, activity.thirdAnswer);
      packet.setListener(activity);
      packet.setRetries(1);
      activity.connector.sendPacket(packet);
    }
  }
  
  final RetrievePwdActivity activity;
}
