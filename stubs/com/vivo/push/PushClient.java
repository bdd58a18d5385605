// Stand-in for Vivo's push SDK, which no registry serves. Not Vivo's code: push is supported when
// Vivo's push service app is installed; turning push on makes the app's reg id, answers the
// listener and delivers the id to the app's OpenClientPushMessageReceiver as a broadcast.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {

  public static final String PUSH_SERVICE_PACKAGE = "com.vivo.pushservice";

  private static boolean sInitialized;
  private static String sRegId;

  private final Context mContext;

  private PushClient(Context context) {
    mContext = context.getApplicationContext();
  }

  public static PushClient getInstance(Context context) {
    return new PushClient(context);
  }

  public boolean isSupport() {
    try {
      mContext.getPackageManager().getPackageInfo(PUSH_SERVICE_PACKAGE, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public void initialize() throws VivoPushException {
    if (!isSupport()) {
      throw new VivoPushException("Vivo push is not supported on this device");
    }
    sInitialized = true;
  }

  public void turnOnPush(IPushActionListener listener) {
    if (!sInitialized) {
      listener.onStateChanged(1);
      return;
    }
    if (sRegId == null) {
      sRegId = UUID.randomUUID().toString();
    }
    listener.onStateChanged(0);
    Intent intent = new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE);
    intent.setPackage(mContext.getPackageName());
    intent.putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, sRegId);
    mContext.sendBroadcast(intent);
  }

  public String getRegId() {
    return sRegId;
  }
}
