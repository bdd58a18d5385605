// Stand-in for HMS's push service (see com.huawei.hms.api.HuaweiApiAvailability): hands a new
// token or a data message that it is started with to the matching callback.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {

  public static final String EXTRA_TOKEN = "token";
  public static final String EXTRA_DATA = "data";

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null && intent.hasExtra(EXTRA_TOKEN)) {
      onNewToken(intent.getStringExtra(EXTRA_TOKEN), intent.getExtras());
    } else if (intent != null && intent.hasExtra(EXTRA_DATA)) {
      onMessageReceived(new RemoteMessage(intent.getStringExtra(EXTRA_DATA)));
    }
    return START_NOT_STICKY;
  }

  public void onNewToken(String token, Bundle bundle) {
  }

  public void onMessageReceived(RemoteMessage message) {
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
