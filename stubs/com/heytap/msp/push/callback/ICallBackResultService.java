// Stand-in for HeyTap's push SDK (see com.heytap.msp.push.HeytapPushManager).
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
  void onRegister(int code, String registerId);

  void onUnRegister(int code);

  void onGetPushStatus(int code, int status);

  void onSetPushTime(int code, String pushTime);

  void onGetNotificationStatus(int code, int status);

  void onError(int code, String message);
}
