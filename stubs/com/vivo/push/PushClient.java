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

  private static PushClient sInstance;

  private final Context mContext;
  private boolean mInitialized;
  private String mRegId;

  private PushClient(Context context) {
    mContext = context.getApplicationContext();
  }

  public static synchronized PushClient getInstance(Context context) {
    if (sInstance == null) {
      sInstance = new PushClient(context);
    }
    return sInstance;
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
    mInitialized = true;
  }

  public void turnOnPush(IPushActionListener listener) {
    if (!mInitialized) {
      listener.onStateChanged(1);
      return;
    }
    if (mRegId == null) {
      mRegId = UUID.randomUUID().toString();
    }
    listener.onStateChanged(0);
    Intent intent = new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE);
    intent.setPackage(mContext.getPackageName());
    intent.putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, mRegId);
    mContext.sendBroadcast(intent);
  }

  public String getRegId() {
    return mRegId;
  }
}
