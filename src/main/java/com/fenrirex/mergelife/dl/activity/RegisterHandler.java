package com.fenrirex.mergelife.dl.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.model.Account;
import com.fenrirex.mergelife.dl.msg.RegisterRequest;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles connect results for registration. What 500 is the connect outcome, with arg1 0 for
 * success and -2 for timeout.
 */
final class RegisterHandler
  extends Handler
{
  RegisterHandler(RegisterActivity paramRegisterActivity)
  {
    activity = paramRegisterActivity;
  }
  
  public final void handleMessage(Message msg)
  {
    int result = msg.arg1;
    switch (msg.what)
    {
    default: 
      break;
    case 500: 
      // On failure, the waiting dialog is closed and a timeout or failure toast is shown.
      if (result != 0) {
    	  WaitingDialog.dismissCurrent();
          if (result == -2) {
            Toast.makeText(activity, "连接服务器超时", 0).show();
          } else {
        	  Toast.makeText(activity, "连接服务器失败", 0).show();
          }
      } else {
    	  RegisterRequest packet = new RegisterRequest();
    	  Account accVal = activity.account;
          String pwd = activity.pwd.getText().toString();
          // The order of these fields is the order they are joined into the request, so it must
          // match what the receiver parses.
          List list = new ArrayList();
          
          list.add(accVal.getGender());
          list.add(accVal.getType()+"");
          list.add(accVal.getPayType()+"");
          list.add(accVal.getEmail());
          list.add(accVal.getAddr());
          list.add(accVal.getLang());
          list.add(accVal.getNation());
          list.add(accVal.getProvince());
          list.add(accVal.getCity());
          list.add(accVal.getBirth());
          list.add(accVal.getName());
          list.add(accVal.getSign());
          
          // The payload is built as "[accountId#(" + password + ")#" + joined fields + "]".
          String src = "[" + accVal.getId() + "#(";
          
          packet.setBody(src);
          packet.appendEncrypted(pwd);
          packet.appendText(")#" + RegisterRequest.joinWithHash(list)+ "]");
          packet.setListener(activity);
          packet.setRetries(1);
          packet.useLongTimeout();
          
          activity.netTask.sendPacket(packet);
      }
    }
    super.handleMessage(msg);
  }
  
  final RegisterActivity activity;
}
