/*
 * Gives React Native the app's native modules through one ReactNativeHost that lives as long as
 * the Application. The host's getPackages returns two packages: one built from a lambda that
 * creates the app's seven modules for the React context it is given, and the push-notification
 * library's package. getReactNativeHost returns that same host on every call, so anything that
 * asks the Application for it shares one ReactInstanceManager.
 */
package com.alrotix;

import android.app.Application;

import com.alrotix.rn.modules.OpenSettingsModule;
import com.alrotix.rn.modules.RNAndroidSettingsPage;
import com.alrotix.rn.modules.RNCoreDataModule;
import com.alrotix.rn.modules.RNDfuHelper;
import com.alrotix.rn.modules.RNPushModule;
import com.alrotix.rn.modules.RNTelinkDfu;
import com.brarilor.module.sns.RNLogin;
import com.dieam.reactnativepushnotification.ReactNativePushNotificationPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;

import java.util.Arrays;
import java.util.List;

/**
 * Hosts React Native: the app's own native modules and the push-notification module are
 * registered with the ReactNativeHost.
 */
public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    protected List<ReactPackage> getPackages() {
      // The lambda acts as the package's module factory and receives the context it is called
      // with, so each React context gets its own instances of all seven modules.
      ReactPackage appPackage = reactContext -> Arrays.<NativeModule>asList(
          new OpenSettingsModule(reactContext),
          new RNAndroidSettingsPage(reactContext),
          new RNCoreDataModule(reactContext),
          new RNDfuHelper(reactContext),
          new RNPushModule(reactContext),
          new RNTelinkDfu(reactContext),
          new RNLogin(reactContext));
      return Arrays.asList(appPackage, new ReactNativePushNotificationPackage());
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    // Always the one host made when the Application was constructed. The tests reach React
    // contexts and modules through it.
    return mReactNativeHost;
  }
}
