// Stand-in for React Native's RCTNativeAppEventEmitter (see com.facebook.react.ReactActivity).
package com.facebook.react.modules.core;

public interface RCTNativeAppEventEmitter {
  void emit(String eventName, Object data);
}
