// Stand-in for Firebase's instance id (see com.google.firebase.FirebaseApp): makes and keeps the
// app's token; without a network connection the request fails with SERVICE_NOT_AVAILABLE.
package com.google.firebase.iid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {

  /**
   * Held only in memory, so each process start makes a new token; Firebase keeps the id and token
   * stored on the device.
   */
  private static String sToken;

  private final Context mContext;

  private FirebaseInstanceId(Context context) {
    mContext = context;
  }

  public static FirebaseInstanceId getInstance() {
    return new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
  }

  public Task<InstanceIdResult> getInstanceId() {
    ConnectivityManager manager =
        (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = manager.getActiveNetworkInfo();
    if (network == null || !network.isConnected()) {
      return new Task<>(null, new IOException("SERVICE_NOT_AVAILABLE"));
    }
    synchronized (FirebaseInstanceId.class) {
      if (sToken == null) {
        sToken = UUID.randomUUID().toString();
      }
      String token = sToken;
      return new Task<>(() -> token, null);
    }
  }

  public void deleteInstanceId() throws IOException {
    synchronized (FirebaseInstanceId.class) {
      sToken = null;
    }
  }
}
