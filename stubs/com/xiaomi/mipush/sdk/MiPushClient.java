// Stand-in for Xiaomi's push SDK, which no registry serves. Not Xiaomi's code: registration makes a
// reg id for the app and delivers the register result to the app's PushMessageReceiver as a
// broadcast, the way the push service would.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

  public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

  private static boolean sEnabled;
  private static String sRegId;

  public static void enablePush(Context context) {
    sEnabled = true;
  }

  public static void registerPush(Context context, String appId, String appKey) {
    if (!sEnabled) {
      return;
    }
    if (sRegId == null) {
      sRegId = UUID.randomUUID().toString();
    }
    Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
    intent.setPackage(context.getPackageName());
    intent.putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_COMMAND);
    intent.putExtra(MiPushCommandMessage.EXTRA_COMMAND, "register");
    intent.putStringArrayListExtra(MiPushCommandMessage.EXTRA_ARGUMENTS,
        new ArrayList<>(Collections.singletonList(sRegId)));
    intent.putExtra(MiPushCommandMessage.EXTRA_RESULT_CODE, 0L);
    context.sendBroadcast(intent);
  }

  public static String getRegId(Context context) {
    return sRegId;
  }
}
