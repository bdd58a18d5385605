// Stand-in for React Native's WritableNativeMap (see com.facebook.react.ReactActivity): a plain
// map that prints as JSON, as JS would see it.
package com.facebook.react.bridge;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {

  private final Map<String, Object> mValues = new LinkedHashMap<>();

  @Override
  public boolean hasKey(String name) {
    return mValues.containsKey(name);
  }

  @Override
  public String getString(String name) {
    return (String) mValues.get(name);
  }

  /**
   * A missing key throws NullPointerException here, where React Native's map throws
   * NoSuchKeyException.
   */
  @Override
  public int getInt(String name) {
    return ((Number) mValues.get(name)).intValue();
  }

  @Override
  public void putString(String key, String value) {
    mValues.put(key, value);
  }

  @Override
  public void putInt(String key, int value) {
    mValues.put(key, value);
  }

  @Override
  public void putBoolean(String key, boolean value) {
    mValues.put(key, value);
  }

  @Override
  public String toString() {
    return new JSONObject(mValues).toString();
  }
}
