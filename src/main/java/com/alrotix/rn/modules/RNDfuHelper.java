/*
 * Exposes a React Native module named DfuHelper whose three methods each invoke their callback at
 * once with no arguments and do not read the params map. A JS call to any of them therefore
 * completes immediately on the calling thread.
 */
package com.alrotix.rn.modules;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import javax.annotation.Nonnull;

public class RNDfuHelper extends ReactContextBaseJavaModule {

  public RNDfuHelper(@Nonnull ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Nonnull
  @Override
  public String getName() {
    return "DfuHelper";
  }

  @ReactMethod
  public void telinkDfuPrepare(ReadableMap params, Callback callback) {
    callback.invoke();
  }

  @ReactMethod
  public void telinkDfuComplete(ReadableMap params, Callback callback) {
    callback.invoke();

  }

  @ReactMethod
  public void prepareForNordicDfu(ReadableMap params, Callback callback) {
    callback.invoke();
  }
}
