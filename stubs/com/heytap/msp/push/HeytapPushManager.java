// Stand-in for HeyTap's (Oppo's) push SDK, which no registry serves. Not HeyTap's code: push is
// supported when HeyTap's push service app is installed; registering makes the app's register id.
package com.heytap.msp.push;

import android.content.Context;
import android.content.pm.PackageManager;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {

  public static final String PUSH_SERVICE_PACKAGE = "com.heytap.mcs";

  private static boolean sInitialized;
  private static String sRegisterId;

  public static void init(Context context, boolean debugMode) {
    sInitialized = true;
  }

  public static boolean isSupportPush(Context context) {
    try {
      context.getPackageManager().getPackageInfo(PUSH_SERVICE_PACKAGE, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public static void register(Context context, String appKey, String appSecret,
      ICallBackResultService callback) {
    if (!sInitialized || !isSupportPush(context)) {
      callback.onRegister(-1, null);
      return;
    }
    if (sRegisterId == null) {
      sRegisterId = UUID.randomUUID().toString();
    }
    callback.onRegister(0, sRegisterId);
  }

  public static String getRegisterID() {
    return sRegisterId;
  }
}
