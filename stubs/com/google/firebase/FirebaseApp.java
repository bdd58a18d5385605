// Stand-in for Firebase (see com.google.android.gms.common.ConnectionResult): the default app
// holds the application context of the latest initialization.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

  private static FirebaseApp sDefault;

  private final Context mApplicationContext;

  private FirebaseApp(Context context) {
    mApplicationContext = context.getApplicationContext();
  }

  public static synchronized FirebaseApp initializeApp(Context context) {
    sDefault = new FirebaseApp(context);
    return sDefault;
  }

  public static synchronized FirebaseApp getInstance() {
    if (sDefault == null) {
      throw new IllegalStateException("FirebaseApp is not initialized");
    }
    return sDefault;
  }

  public Context getApplicationContext() {
    return mApplicationContext;
  }
}
