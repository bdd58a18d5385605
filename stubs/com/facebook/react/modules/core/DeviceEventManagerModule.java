// Stand-in for React Native's DeviceEventManagerModule (see com.facebook.react.ReactActivity).
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
  public interface RCTDeviceEventEmitter {
    void emit(String eventName, Object data);
  }
}
