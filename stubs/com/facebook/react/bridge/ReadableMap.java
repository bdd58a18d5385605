// Stand-in for React Native's ReadableMap (see com.facebook.react.ReactActivity).
package com.facebook.react.bridge;

public interface ReadableMap {
  boolean hasKey(String name);

  String getString(String name);

  int getInt(String name);
}
