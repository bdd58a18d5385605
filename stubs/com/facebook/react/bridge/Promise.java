// Stand-in for React Native's Promise (see com.facebook.react.ReactActivity).
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);
}
