// Stand-in for Facebook login (see AccessToken): routes an activity result to the callback
// registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class CallbackManager {

  public static class Factory {
    public static CallbackManager create() {
      return new CallbackManager();
    }
  }

  private final Map<Integer, BiConsumer<Integer, Intent>> mCallbacks = new HashMap<>();

  public void registerCallback(int requestCode, BiConsumer<Integer, Intent> callback) {
    mCallbacks.put(requestCode, callback);
  }

  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    BiConsumer<Integer, Intent> callback = mCallbacks.get(requestCode);
    if (callback == null) {
      return false;
    }
    callback.accept(resultCode, data);
    return true;
  }
}
