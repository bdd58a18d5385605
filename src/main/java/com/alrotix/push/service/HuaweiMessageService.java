/*
 * Receives Huawei push callbacks: a new token goes to RNBridgeHandler tagged "huawei", and each
 * incoming message goes to the base service before its data is logged.
 */
package com.alrotix.push.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alrotix.push.RNBridgeHandler;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HuaweiMessageService extends HmsMessageService {

  RNBridgeHandler mHandler = new RNBridgeHandler();

  @Override
  public void onNewToken(String token, Bundle bundle) {
    // Null or empty tokens are dropped, so the handler only sees real tokens.
    if (!TextUtils.isEmpty(token)) {
      mHandler.handlePushToken(this, "huawei", token);
    }
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);
    Log.e("QPush", "Huawei.onMessageReceived" + remoteMessage.getData());
  }
}
