/*
 * Reacts to the connection started for password retrieval, based on msg.what and the result in
 * arg1.
 */
package com.fenrirex.mergelife.dl.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.msg.GetPwdQuestionsRequest;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;

/**
 * Handles connect results for password retrieval. On success it asks for the account's security
 * questions.
 */
final class RetrievePwdHandler
  extends Handler
{
  RetrievePwdHandler(RetrievePwdActivity activity)
  {
    this.activity = activity;
  }
  
  public final void handleMessage(Message msg)
  {
    int result = msg.arg1;
    OutPacket request;
    switch (msg.what)
    {
    default: 
      break;
    case 500: 
      // On success, the waiting dialog stays up while the question request is sent with one retry,
      // and the activity receives the reply.
      if (result == 0)
      {
        request = new GetPwdQuestionsRequest(activity.accountId);
        request.setListener(activity);
        request.setRetries(1);
        activity.connector.sendPacket(request);
      } else {
	    // Failure closes the waiting dialog. -2 gets its own toast and any other nonzero result a
	    // generic one.
	    WaitingDialog.dismissCurrent();
	    if (result == -2) {
	      Toast.makeText(activity, "连接服务器超时", Toast.LENGTH_SHORT).show();
	    } else {
	      Toast.makeText(activity, "连接服务器失败", Toast.LENGTH_SHORT).show();
	    }
      }
    }
    // Every message is also passed on to the base Handler.
    super.handleMessage(msg);
  }
  
  final RetrievePwdActivity activity;
}
