/*
 * Routes handler messages to static UPTsmAddon callbacks: what 0 unbinds, what 1 binds, and any
 * other code goes unhandled.
 */
package com.unionpay.tsmservice.mi;

import android.os.Handler;
import android.os.Message;

final class UPTsmAddonHandlerCallback
  implements Handler.Callback
{
  final UPTsmAddon addon;
  
  UPTsmAddonHandlerCallback(UPTsmAddon addon)
  {
    this.addon = addon;
  }
  
  @Override
  public final synchronized boolean handleMessage(Message message)
  {
    int what = message.what;
    if (what != 0)
    {
      if (what != 1) {
        // Returning false lets the Handler run its own handleMessage for this code.
        return false;
      }
      UPTsmAddon.onPluginBind();
      return true;
    }
    UPTsmAddon.onPluginUnbind();
    return true;
  }
}
