// Stand-in for React Native's ReactApplication (see ReactActivity).
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
