/*
 * Hosts the React Native root component "App" and makes its window draw edge to edge behind
 * transparent status and navigation bars. Activity creation, resume and activity results are
 * forwarded to the shared AppDelegateUtil, and the API host and app secret from BuildConfig reach
 * JavaScript as launch options. A handler is registered with the push notification library so that
 * an intent opening the activity is turned into a notification bundle by
 * getNotificationDataFromIntent.
 */
package com.alrotix;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alrotix.push.RNBridgeHandler;
import com.alrotix.utils.AppDelegateUtil;
import com.dieam.reactnativepushnotification.modules.RNPushNotification;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

import javax.annotation.Nullable;

public class MainActivity extends ReactActivity {

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "App";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    // The layout flags are applied before super.onCreate so the React root view is laid out behind
    // the system bars; OR-ing with the current visibility keeps flags that are already set, and on
    // API 26 and above the light navigation bar flag makes its icons draw dark.
    View decorView = getWindow().getDecorView();
    int flag;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      flag = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    } else {
      flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    }
    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flag);
    // Passing null instead of savedInstanceState stops the framework from restoring saved view and
    // fragment state, while AppDelegateUtil below still receives the real bundle.
    super.onCreate(null);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setNavigationBarColor(Color.TRANSPARENT);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
    AppDelegateUtil.getInstance(this).onCreate(savedInstanceState);

    // Only getBundleFromIntent does work here; onNewIntent is left empty, so the library receives
    // the bundle but no extra handling runs when a new intent arrives.
    RNPushNotification.IntentHandlers.add(new RNPushNotification.RNIntentHandler() {
      @Override
      public void onNewIntent(Intent intent) {
      }

      @Override
      public Bundle getBundleFromIntent(Intent intent) {
        return MainActivity.this.getNotificationDataFromIntent(intent);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();

    AppDelegateUtil.getInstance(this).onResume();
  }

  /**
   * Returns the instance of the {@link ReactActivityDelegate}, which supplies the launch options.
   */
  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new RCTActivityDelegate(this, getMainComponentName());
  }

  final class RCTActivityDelegate extends ReactActivityDelegate {
    RCTActivityDelegate(ReactActivity activity, @Nullable String mainComponentName) {
      super(activity, mainComponentName);
    }

    @Override
    protected Bundle getLaunchOptions() {
      // These options become the initial props of the "App" component, under the keys "httpHost"
      // and "appSecret".
      Bundle bundle =new Bundle();
      bundle.putString("httpHost",BuildConfig.API_HOST);
      bundle.putString("appSecret",BuildConfig.APP_SECRET);
      return  bundle;
    }
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // When AppDelegateUtil returns true it has consumed the result, and React Native's default
    // handling is skipped.
    if (AppDelegateUtil.getInstance(this).onActivityResult(requestCode, resultCode, data)) {
      return;
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Returns null when the intent or its extras are null. Otherwise there are three shapes: the
   * "app.OPEN_MAIN_ACTIVITY" action with extras {id, analysisExt} gives {data: {id}}; extras with
   * a "notification" bundle that contains "data" give that notification bundle itself; any other
   * extras are wrapped as {data: extras}.
   */
  public Bundle getNotificationDataFromIntent(Intent intent) {
    Log.e("QPush","intent == " + intent);
    if (intent == null) {
      return null;
    }
    RNBridgeHandler handler = new RNBridgeHandler();
    Log.e("QPush","getIntent().getAction() == " + intent.getAction());
    Bundle intentExt = intent.getExtras();

    Log.e("QPush","getIntent().getExtras() == " + handler.convertJSON(intentExt));

    if (intentExt == null) {
      return null;
    }

    Bundle result;
    Bundle notificationExt = intentExt.getBundle("notification");


    // The action check comes first, so for this action a nested notification bundle is never
    // returned, even when it holds "data".
    if ("app.OPEN_MAIN_ACTIVITY".equals(intent.getAction())) {
      intentExt.remove("analysisExt");
      Bundle dataBundle = new Bundle();
      dataBundle.putBundle("data", intentExt);
      result = dataBundle;
    } else if (notificationExt != null && notificationExt.containsKey("data")) {
      result = notificationExt;
    } else {
      Bundle dataBundle = new Bundle();
      dataBundle.putBundle("data", intentExt);
      result = dataBundle;
    }



    return  result;
  }


}
