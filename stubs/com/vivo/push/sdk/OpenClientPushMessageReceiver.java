// Stand-in for Vivo's push receiver (see com.vivo.push.PushClient): a reg id or a notification
// click broadcast by the push service becomes the matching callback.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

  public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
  public static final String EXTRA_REG_ID = "regId";
  public static final String EXTRA_CLICKED = "clicked";

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.hasExtra(EXTRA_REG_ID)) {
      onReceiveRegId(context, intent.getStringExtra(EXTRA_REG_ID));
    } else if (intent.getBooleanExtra(EXTRA_CLICKED, false)) {
      onNotificationMessageClicked(context, new UPSNotificationMessage(intent));
    }
  }

  public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
  }

  public void onReceiveRegId(Context context, String regId) {
  }
}
