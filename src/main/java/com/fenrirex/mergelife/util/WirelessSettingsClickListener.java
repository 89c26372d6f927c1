/*
 * Dialog button listener that opens the system wireless settings screen from the context given at
 * construction; AppUtils.showNetworkDialog attaches it to the confirm button.
 */
package com.fenrirex.mergelife.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Dialog 跳转按钮监听
 */
final class WirelessSettingsClickListener implements DialogInterface.OnClickListener
{
  private final Context context;

  WirelessSettingsClickListener(Context context)
  {
    this.context = context;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
    this.context.startActivity(intent);
  }
}
