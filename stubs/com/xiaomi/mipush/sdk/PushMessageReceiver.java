// Stand-in for Xiaomi's push receiver (see MiPushClient): turns what the push service broadcasts
// into the callback that fits.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

  public static final String EXTRA_TYPE = "type";
  public static final String TYPE_COMMAND = "command";
  public static final String TYPE_CLICKED = "clicked";
  public static final String TYPE_ARRIVED = "arrived";
  public static final String TYPE_PASS_THROUGH = "passThrough";

  @Override
  public void onReceive(Context context, Intent intent) {
    String type = intent.getStringExtra(EXTRA_TYPE);
    if (TYPE_COMMAND.equals(type)) {
      // Every command broadcast goes to onReceiveRegisterResult here, while the real receiver also
      // reports command results through onCommandResult.
      onReceiveRegisterResult(context, new MiPushCommandMessage(intent));
    } else if (TYPE_CLICKED.equals(type)) {
      onNotificationMessageClicked(context, new MiPushMessage(intent));
    } else if (TYPE_ARRIVED.equals(type)) {
      onNotificationMessageArrived(context, new MiPushMessage(intent));
    } else if (TYPE_PASS_THROUGH.equals(type)) {
      onReceivePassThroughMessage(context, new MiPushMessage(intent));
    }
  }

  public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
  }

  public void onNotificationMessageClicked(Context context, MiPushMessage message) {
  }

  public void onNotificationMessageArrived(Context context, MiPushMessage message) {
  }

  public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
  }
}
