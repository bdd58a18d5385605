// Stand-in for HMS's push message (see com.huawei.hms.api.HuaweiApiAvailability).
package com.huawei.hms.push;

public class RemoteMessage {

  private final String mData;

  public RemoteMessage(String data) {
    mData = data;
  }

  public String getData() {
    return mData;
  }
}
