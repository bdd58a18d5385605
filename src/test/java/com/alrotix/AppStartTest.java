/*
 * Tests app start through Robolectric. The first test launches MainActivity and checks four
 * things: the JS root "App" runs exactly once with the build's API host and secret as launch
 * props, the window is edge-to-edge with a light navigation bar and a transparent status bar, and
 * at least one push intent handler is registered. The second test checks what the
 * ReactNativePushNotification module reports as the initial notification for four kinds of launch
 * intent. Each intent is handled by a fresh launch.
 */
package com.alrotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.dieam.reactnativepushnotification.modules.RNPushNotification;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AppStartTest extends AppTestBase {

  @Test
  public void launchRunsTheRootWithLaunchOptions() throws Exception {
    MainActivity activity = launch(null);

    // The bridge logs 'Running "App" with <props JSON>' under the ReactNativeJS tag. One matching
    // line means the root ran once.
    List<String> running = js().stream().filter(m -> m.startsWith("Running \"App\" with")).toList();
    assertEquals(1, running.size());
    // Removing the fixed prefix leaves only the props JSON.
    JSONObject props = new JSONObject(running.get(0).substring("Running \"App\" with ".length()));
    assertEquals(BuildConfig.API_HOST, props.getString("httpHost"));
    assertEquals(BuildConfig.APP_SECRET, props.getString("appSecret"));
    int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
    // Each flag is masked on its own, so the check passes whatever other visibility bits are set.
    assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    assertEquals(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, flags & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
    assertFalse(RNPushNotification.IntentHandlers.isEmpty());
  }

  @Test
  public void initialNotificationFollowsTheLaunchIntent() {
    Bundle extras = new Bundle();
    extras.putString("msgId", "42");
    extras.putString("analysisExt", "x");

    // With the app.OPEN_MAIN_ACTIVITY action, the extras come back wrapped under "data". msgId is
    // kept and analysisExt is dropped.
    Bundle opened = initialNotification(new Intent("app.OPEN_MAIN_ACTIVITY").putExtras(extras));
    assertEquals("42", opened.getBundle("data").getString("msgId"));
    assertFalse(opened.getBundle("data").containsKey("analysisExt"));

    Bundle notification = new Bundle();
    notification.putBundle("data", new Bundle());
    notification.putString("title", "hello");
    // An intent carrying a "notification" bundle gives back that bundle itself, with its title.
    Bundle fromNotification = initialNotification(new Intent().putExtra("notification", notification));
    assertEquals("hello", fromNotification.getString("title"));

    // The same extras without that action keep analysisExt under "data".
    Bundle other = initialNotification(new Intent().putExtras(extras));
    assertEquals("x", other.getBundle("data").getString("analysisExt"));

    // An intent with no extras gives a null initial notification.
    assertNull(initialNotification(new Intent()));
  }

  private Bundle initialNotification(Intent intent) {
    intent.setClass(app, MainActivity.class);
    // Each call launches MainActivity again with the given intent, and the module reads the
    // current activity's intent, so only this latest launch decides the answer.
    launch(intent);
    List<Object> resolved = new ArrayList<>();
    // The method reference serves as the promise. The value resolved is collected, so element 0 is
    // the answer.
    this.<RNPushNotification>module("ReactNativePushNotification").getInitialNotification(resolved::add);
    return (Bundle) resolved.get(0);
  }
}
