// Stand-in for React Native's ReactActivityDelegate (see ReactActivity): starts the React context
// and "runs" the main component by logging it with its initial props under tag ReactNativeJS.
package com.facebook.react;

import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.ReactContext;

import org.json.JSONObject;

public class ReactActivityDelegate {

  private final ReactActivity mActivity;
  private final String mMainComponentName;

  public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  protected Bundle getLaunchOptions() {
    return null;
  }

  void onCreate() {
    ReactInstanceManager manager = ((ReactApplication) mActivity.getApplication())
        .getReactNativeHost().getReactInstanceManager();
    if (manager.getCurrentReactContext() != null) {
      runApp(manager.getCurrentReactContext());
      return;
    }
    manager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
      @Override
      public void onReactContextInitialized(ReactContext context) {
        manager.removeReactInstanceEventListener(this);
        runApp(context);
      }
    });
    if (!manager.hasStartedCreatingInitialContext()) {
      manager.createReactContextInBackground();
    }
  }

  void onResume() {
    ReactContext context = ((ReactApplication) mActivity.getApplication())
        .getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    if (context != null) {
      // Only the activity is set; React Native's delegate calls onHostResume, which also moves the
      // instance to the resumed state and tells lifecycle listeners.
      context.setCurrentActivity(mActivity);
    }
  }

  private void runApp(ReactContext context) {
    context.setCurrentActivity(mActivity);
    JSONObject props = new JSONObject();
    Bundle options = getLaunchOptions();
    if (options != null) {
      for (String key : options.keySet()) {
        try {
          props.put(key, JSONObject.wrap(options.get(key)));
        } catch (Exception ignored) {
        }
      }
    }
    Log.i("ReactNativeJS", "Running \"" + mMainComponentName + "\" with " + props);
  }
}
