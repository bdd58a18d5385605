// Stand-in for React Native's Arguments (see com.facebook.react.ReactActivity).
package com.facebook.react.bridge;

public class Arguments {
  public static WritableMap createMap() {
    return new WritableNativeMap();
  }
}
