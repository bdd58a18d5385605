// Stand-in for Google sign-in (see GoogleSignInOptions): the sign-in screen's intent, carrying the
// options.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailability;

public class GoogleSignInClient {

  public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

  private final GoogleSignInOptions mOptions;

  GoogleSignInClient(GoogleSignInOptions options) {
    mOptions = options;
  }

  public Intent getSignInIntent() {
    return new Intent(ACTION_SIGN_IN)
        .setPackage(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE)
        .putExtras(mOptions.mRequests);
  }
}
