package com.alrotix.utils;

import android.content.Context;

import com.brarilor.app.MagpieAppDelegate;

/**
 * Holds the one AppDelegate of this build's product (BuildConfig.FLAVOR_product "magpie").
 */
public class AppDelegateUtil {

  private static AppDelegate sDelegate;

  public static synchronized AppDelegate getInstance(Context context) {
    if (sDelegate == null) {
      sDelegate = new MagpieAppDelegate(context.getApplicationContext());
    }
    return sDelegate;
  }
}
