// Stand-in for React Native's ReactInstanceManager (see ReactActivity): creates the React context
// with every package's modules and, on the main looper, makes it current and tells the listeners.
package com.facebook.react;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

  public interface ReactInstanceEventListener {
    void onReactContextInitialized(ReactContext context);
  }

  private final Context mApplicationContext;
  private final List<ReactPackage> mPackages;
  private final List<ReactInstanceEventListener> mListeners = new ArrayList<>();
  private volatile ReactContext mCurrentReactContext;
  private volatile boolean mHasStartedCreatingInitialContext;

  ReactInstanceManager(Context applicationContext, List<ReactPackage> packages) {
    mApplicationContext = applicationContext;
    mPackages = packages;
  }

  public ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  public synchronized void addReactInstanceEventListener(ReactInstanceEventListener listener) {
    mListeners.add(listener);
  }

  public synchronized void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
    mListeners.remove(listener);
  }

  public boolean hasStartedCreatingInitialContext() {
    return mHasStartedCreatingInitialContext;
  }

  public void createReactContextInBackground() {
    mHasStartedCreatingInitialContext = true;
    // The context and its modules are built on the calling thread, not in the background as in
    // React Native; only making it current and calling the listeners is posted to the main looper.
    ReactApplicationContext context = new ReactApplicationContext(mApplicationContext);
    for (ReactPackage reactPackage : mPackages) {
      context.addNativeModules(reactPackage.createNativeModules(context));
    }
    new Handler(Looper.getMainLooper()).post(() -> {
      mCurrentReactContext = context;
      List<ReactInstanceEventListener> listeners;
      synchronized (this) {
        listeners = new ArrayList<>(mListeners);
      }
      for (ReactInstanceEventListener listener : listeners) {
        listener.onReactContextInitialized(context);
      }
    });
  }
}
