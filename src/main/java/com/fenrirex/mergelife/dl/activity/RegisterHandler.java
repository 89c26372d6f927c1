/*
 * Reacts to connection results posted for registration. A failed connection closes the waiting
 * dialog and shows a toast. A successful one builds a RegisterRequest from the account the submit
 * listener has filled in, plus the password from the form. It then sends the request through the
 * activity's connector, with the activity receiving the reply.
 */
package com.fenrirex.mergelife.dl.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.model.Account;
import com.fenrirex.mergelife.dl.msg.RegisterRequest;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;

import java.util.ArrayList;
import java.util.List;

final class RegisterHandler
  extends Handler
{
  RegisterHandler(RegisterActivity activity)
  {
    this.activity = activity;
  }
  
  public final void handleMessage(Message msg)
  {
    int result = msg.arg1;
    switch (msg.what)
    {
    default: 
      break;
    case 500: 
      // Any nonzero arg1 is a failure. -2 gets its own message and every other nonzero value a
      // generic one.
      if (result != 0) {
    	  WaitingDialog.dismissCurrent();
          if (result == -2) {
            Toast.makeText(activity, "连接服务器超时", Toast.LENGTH_SHORT).show();
          } else {
        	  Toast.makeText(activity, "连接服务器失败", Toast.LENGTH_SHORT).show();
          }
      } else {
    	  RegisterRequest packet = new RegisterRequest();
    	  Account account = activity.account;
          String pwd = activity.pwd.getText().toString();
          List fields = new ArrayList();
          
          // The list order fixes where each of the twelve fields lands in the packet body. Type
          // and pay type are turned into strings with "".
          fields.add(account.getGender());
          fields.add(account.getType()+"");
          fields.add(account.getPayType()+"");
          fields.add(account.getEmail());
          fields.add(account.getAddr());
          fields.add(account.getLang());
          fields.add(account.getNation());
          fields.add(account.getProvince());
          fields.add(account.getCity());
          fields.add(account.getBirth());
          fields.add(account.getName());
          fields.add(account.getSign());
          
          // The body is "[" + id + "#(" + encrypted password + ")#" + joined fields + "]". Only
          // the password goes through appendEncrypted.
          packet.setBody("[" + account.getId() + "#(");
          packet.appendEncrypted(pwd);
          packet.appendText(")#" + RegisterRequest.joinWithHash(fields)+ "]");
          // The activity receives the reply. The request is retried once and uses the long
          // timeout.
          packet.setListener(activity);
          packet.setRetries(1);
          packet.useLongTimeout();
          
          activity.connector.sendPacket(packet);
      }
    }
    // Every message, whatever its what value, is also passed on to the base Handler.
    super.handleMessage(msg);
  }
  
  final RegisterActivity activity;
}
