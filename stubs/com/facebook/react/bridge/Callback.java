// Stand-in for React Native's Callback (see com.facebook.react.ReactActivity).
package com.facebook.react.bridge;

public interface Callback {
  void invoke(Object... args);
}
