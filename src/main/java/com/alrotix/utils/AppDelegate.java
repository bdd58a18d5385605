package com.alrotix.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A product's hooks into MainActivity's lifecycle and activity results.
 */
public abstract class AppDelegate {

  protected Context mContext;

  public AppDelegate(Context context) {
    mContext = context;
  }

  public abstract void onCreate(Bundle state);

  public abstract void onResume();

  /**
   * Returns true when the result was consumed.
   */
  public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
