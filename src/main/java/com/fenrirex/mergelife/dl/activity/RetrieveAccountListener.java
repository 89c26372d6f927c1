/*
 * Starts password retrieval for the entered account. It stores the account id on the activity,
 * shows a waiting dialog and connects to the home server. The connection result is posted to
 * activity.handler.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.connection.TcpConnector;
import com.fenrirex.mergelife.dl.connection.UdpConnector;
import com.fenrirex.mergelife.dl.prefs.ServerConfig;
import com.fenrirex.mergelife.dl.prefs.SettingsManager;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;

final class RetrieveAccountListener
  implements View.OnClickListener
{
  RetrieveAccountListener(RetrievePwdActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
	  // The id is stored on the activity first because later requests in this flow read it from
	  // there.
	  activity.accountId = activity.accountEdit.getEditableText().toString();
	    if ((activity.accountId == null) || (activity.accountId.isEmpty()))
	    {
	      Toast.makeText(activity, "请输入帐号!", Toast.LENGTH_SHORT).show();
	    }
	    else
	    {
	      WaitingDialog.showDimmed(activity, "请稍候...", false, null, true);
	      ServerConfig config = SettingsManager.getInstance().loadServerConfig();
	      // The connector is created only once, as UDP or TCP per the saved config, with reconnect
	      // disabled. Later clicks reuse it.
	      if (activity.connector == null)
	      {
	        if (config.isUdpConnect()) {
	          activity.connector = new UdpConnector(null);
	        } else {
	          activity.connector = new TcpConnector(null);
	        }
	        activity.connector.disableReconnect();
	      }
	      // The server address is read again from the config each time, even for a reused
	      // connector.
	      activity.connector.setServer(config.getHomeServerIp(), config.getHomeServerPort());
	      activity.connector.connect(activity.handler);
	    }
  }
  
  final RetrievePwdActivity activity;
}
