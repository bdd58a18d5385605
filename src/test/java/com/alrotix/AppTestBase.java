/*
 * A shared base for tests that run the real app under Robolectric. Before each test it takes the
 * Application that Robolectric built from the manifest. launch drives MainActivity through its
 * full startup and then drains the main looper, so posted work has run before anything is
 * asserted. The other helpers reach native modules through the Application's ReactNativeHost, read
 * what native code logged for JS, fake installed packages, and build string maps and recording
 * callbacks for module calls.
 */
package com.alrotix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Runs the app as Android creates it from the manifest; JS is played through its React context. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

  protected Application app;

  @Before
  public void setUpApp() {
    app = RuntimeEnvironment.getApplication();
  }

  protected MainActivity launch(Intent intent) {
    // setup() runs create, start, postCreate, resume and visible in order. idle then runs the work
    // those steps posted.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    idle();
    return activity;
  }

  protected static void idle() {
    // Runs every main-looper task that is due now. Work posted with a delay stays queued.
    shadowOf(Looper.getMainLooper()).idle();
  }

  protected ReactContext reactContext() {
    // getCurrentReactContext gives null until the instance manager has created a context, and
    // module() would then throw a NullPointerException.
    return ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
  }

  @SuppressWarnings("unchecked")
  protected <T> T module(String name) {
    // The cast is unchecked. A wrong type argument only fails with ClassCastException where the
    // caller assigns the result.
    return (T) reactContext().getNativeModule(name);
  }

  /** What native code sent to JS. */
  protected static List<String> js() {
    return ShadowLog.getLogsForTag("ReactNativeJS").stream().map(log -> log.msg).collect(Collectors.toList());
  }

  protected static List<String> js(String event) {
    // Matches lines where the event name opens a bracketed argument list. For example,
    // "[pushTokenRegistered,{...}]" matches the event pushTokenRegistered.
    return js().stream().filter(msg -> msg.contains("[" + event + ",")).collect(Collectors.toList());
  }

  protected void install(String packageName) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    // Registers the package with Robolectric's package manager, so checks for installed apps find
    // it.
    shadowOf(app.getPackageManager()).installPackage(info);
  }

  protected static WritableMap map(String... keyValues) {
    WritableMap map = com.facebook.react.bridge.Arguments.createMap();
    // Reads arguments as key/value pairs: map("a","1","b","2") puts a=1 and b=2. An odd count
    // throws ArrayIndexOutOfBoundsException on the last key.
    for (int i = 0; i < keyValues.length; i += 2) {
      map.putString(keyValues[i], keyValues[i + 1]);
    }
    return map;
  }

  /** Records each call of a JS callback. */
  public static class Calls extends ArrayList<Object[]> implements com.facebook.react.bridge.Callback {
    @Override
    public void invoke(Object... args) {
      // Each invocation adds its whole argument array, so size() counts calls and get(i)[0] is the
      // first argument of call i.
      add(args);
    }
  }
}
