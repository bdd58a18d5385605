// Stand-in for react-native-push-notification's native module (see
// com.dieam.reactnativepushnotification.ReactNativePushNotificationPackage): the intent handlers
// and the initial notification of the current activity.
package com.dieam.reactnativepushnotification.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.ArrayList;

public class RNPushNotification extends ReactContextBaseJavaModule {

  public static ArrayList<RNIntentHandler> IntentHandlers = new ArrayList<>();

  public interface RNIntentHandler {
    void onNewIntent(Intent intent);

    Bundle getBundleFromIntent(Intent intent);
  }

  public RNPushNotification(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "ReactNativePushNotification";
  }

  @ReactMethod
  public void getInitialNotification(Promise promise) {
    Activity activity = getCurrentActivity();
    Bundle bundle = null;
    if (activity != null) {
      for (RNIntentHandler handler : IntentHandlers) {
        bundle = handler.getBundleFromIntent(activity.getIntent());
        if (bundle != null) {
          break;
        }
      }
    }
    // This stub resolves the raw bundle or null, while the library resolves a map that holds the
    // bundle as dataJSON, with foreground false.
    promise.resolve(bundle);
  }
}
